// Stand-in for Minecraft's client.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public Player f_91074_;
    public Object f_91080_;

    public static Minecraft m_91087_() { return INSTANCE; }

    /**
     * Stores and prints the screen without initialising it.
     */
    public void m_91152_(Object screen) {
        f_91080_ = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : "opened " + screen));
    }
}
