// Stand-in for Brigadier (com.mojang.brigadier): a fixed word of a command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;

import java.util.Map;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public boolean parse(StringReader reader, Map<String, Object> arguments) {
        int start = reader.getCursor();
        if (reader.readUnquotedString().equals(literal)) return true;
        reader.setCursor(start);
        return false;
    }
}
