// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer server, ServerPlayer player, int permission) {
    public boolean m_6761_(int level) { return permission >= level; }
    public CommandSourceStack m_81325_(int level) { return new CommandSourceStack(server, player, level); }
    public CommandSourceStack m_81324_() { return this; }
    @Override public String toString() { return (player == null ? "Server" : player.m_6302_()) + " (permission " + permission + ")"; }
}
