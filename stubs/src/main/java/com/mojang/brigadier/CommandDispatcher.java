// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        LiteralArgumentBuilder<S> node = root;
        // Words are split on single spaces and each is parsed alone, whereas Brigadier parses the
        // whole input with one reader and a cursor.
        for (String word : input.split(" ")) {
            CommandSyntaxException error = LiteralArgumentBuilder.UNKNOWN;
            LiteralArgumentBuilder<S> parent = node;
            // The first part that reads the word; else the last one's error.
            for (LiteralArgumentBuilder<S> child : parent.children) {
                try {
                    arguments.put(child.name, child.type.parse(new StringReader(word)));
                    node = child;
                    break;
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (node == parent) throw error;
        }
        if (node.command == null) throw LiteralArgumentBuilder.UNKNOWN;
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
