// Stand-in for Brigadier (com.mojang.brigadier): holds the registered commands and runs typed ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.add(command);
    }

    /** Walks the literals and arguments that the space-separated parts match, then runs the last one's command. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = match(commands, reader, arguments, input);
        while (reader.canRead()) {
            if (reader.read() != ' ') throw unknown(input);
            node = match(node.getChildren(), reader, arguments, input);
        }
        if (node.getCommand() == null) throw unknown(input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> match(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, Map<String, Object> arguments, String input) throws CommandSyntaxException {
        for (ArgumentBuilder<S, ?> node : nodes) {
            if (node.parse(reader, arguments)) return node;
        }
        throw unknown(input);
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException(() -> "Unknown or incomplete command: " + input);
    }
}
