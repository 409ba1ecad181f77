// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;

public class Player {
    public final Level f_19853_;
    private final String name;
    private final Scoreboard scoreboard;

    public Player(boolean clientSide, String name, Scoreboard scoreboard) {
        f_19853_ = new Level(clientSide);
        this.name = name;
        this.scoreboard = scoreboard;
    }

    public Scoreboard m_36329_() { return scoreboard; }
    public String m_6302_() { return name; }
    /**
     * Gives the name's hash code, unlike Minecraft, which assigns entity ids from a counter.
     */
    public int m_19879_() { return name.hashCode(); }
}
