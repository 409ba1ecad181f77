// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.Scoreboard;

public class MinecraftServer {
    public final Scoreboard scoreboard = new Scoreboard();
    public final Map<String, ServerPlayer> players = new HashMap<>();
    private final Commands commands = new Commands();

    public Commands m_129892_() { return commands; }
}
