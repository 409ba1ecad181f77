// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;

public class CommandDispatcher<S> {
    private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

    public void register(ArgumentBuilder<S> command) { root.then(command); }

    public int execute(String line, S source) throws CommandSyntaxException {
        ArgumentBuilder<S> node = root;
        Map<String, String> arguments = new HashMap<>();
        for (String word : line.trim().split(" +")) {
            // Unlike brigadier, an argument node takes any word unparsed, as a string, and the
            // first fitting child wins without backtracking.
            Optional<ArgumentBuilder<S>> next = node.children().stream()
                    .filter(child -> child.requirement().test(source) && (child.type() != null || child.name().equals(word))).findFirst();
            if (next.isEmpty()) throw new CommandSyntaxException(node == root ? "Unknown command" : "Incorrect argument: " + word);
            node = next.get();
            if (node.type() != null) arguments.put(node.name(), word);
        }
        if (node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command().run(new CommandContext<>(source, arguments));
    }
}
