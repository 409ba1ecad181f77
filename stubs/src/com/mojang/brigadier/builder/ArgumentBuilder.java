// Stand-in for brigadier's argument builders, which here are also the command tree's nodes.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.*;
import java.util.function.Predicate;

public record ArgumentBuilder<S>(String name, ArgumentType type, List<ArgumentBuilder<S>> children, Predicate<S> requirement, Command<S> command) {
    public ArgumentBuilder(String name, ArgumentType type) { this(name, type, new ArrayList<>(), source -> true, null); }
    /**
     * Unlike brigadier, requires and executes return a copy sharing the children list, not the
     * same builder.
     */
    public ArgumentBuilder<S> requires(Predicate<S> requirement) { return new ArgumentBuilder<>(name, type, children, requirement, command); }
    public ArgumentBuilder<S> executes(Command<S> command) { return new ArgumentBuilder<>(name, type, children, requirement, command); }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }
}
