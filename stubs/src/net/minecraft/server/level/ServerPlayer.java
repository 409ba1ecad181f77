// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, String name) {
        super(false, name, server.scoreboard);
        this.server = server;
    }

    public void m_213846_(Component message) { System.out.println("[chat to " + m_6302_() + "] " + message.getString()); }
    public MinecraftServer m_20194_() { return server; }
    /**
     * Permission is fixed at 0, where Minecraft uses the player's own level.
     */
    public CommandSourceStack m_20203_() { return new CommandSourceStack(server, this, 0); }
}
