// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public class Commands {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static ArgumentBuilder<CommandSourceStack> m_82127_(String name) { return new ArgumentBuilder<>(name, null); }
    public static ArgumentBuilder<CommandSourceStack> m_82129_(String name, ArgumentType type) { return new ArgumentBuilder<>(name, type); }

    public int m_230957_(CommandSourceStack source, String command) {
        int result = 0;
        try {
            result = dispatcher.execute(command.replaceFirst("^/", ""), source);
        } catch (Exception error) {
            // Unlike Minecraft, a failure only reaches standard output here, never the source.
            System.out.println("[error] " + error.getMessage());
        }
        System.out.println("[command] " + source + ": " + command + " -> " + result);
        return result;
    }
}
