// Stand-in for Minecraft's Scoreboard.
package net.minecraft.world.scores;

import java.util.*;

public class Scoreboard {
    private final Map<String, Objective> objectives = new HashMap<>();
    private final Map<String, Score> scores = new HashMap<>();

    public Objective m_83477_(String name) { return objectives.get(name); }
    /**
     * Reuses an existing objective; Minecraft's throws on a taken name.
     */
    public Objective addObjective(String name) { return objectives.computeIfAbsent(name, Objective::new); }
    public Score m_83471_(String player, Objective objective) {
        return scores.computeIfAbsent(player + " " + objective.name(), key -> new Score());
    }
}
