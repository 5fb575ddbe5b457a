// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class LiteralArgumentBuilder<S> {
    /**
     * One shared exception with a fixed message, whereas Brigadier creates a new one for each
     * failure, carrying the input and the cursor.
     */
    public static final CommandSyntaxException UNKNOWN = new CommandSyntaxException(() -> "Unknown or incomplete command");
    public final String name;
    public final ArgumentType<?> type;
    public final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    public Command<S> command;

    public LiteralArgumentBuilder(String literal) {
        this(literal, reader -> {
            if (!reader.readUnquotedString().equals(literal)) throw UNKNOWN;
            return literal;
        });
    }

    protected LiteralArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> argument) {
        children.add(argument);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }
}
