// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;

/**
 * Extends the literal builder here; in Brigadier both builders extend ArgumentBuilder.
 */
public class RequiredArgumentBuilder<S, T> extends LiteralArgumentBuilder<S> {
    public RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        super(name, type);
    }
}
