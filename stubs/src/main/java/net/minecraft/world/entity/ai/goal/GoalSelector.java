// Stand-in for Minecraft 1.20.1's GoalSelector: only what neonsentrykeeper calls. Runs goals by priority, one per flag.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();
    private final Map<Goal.Flag, Goal> locked = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goal.priority = priority;
        goals.add(goal);
    }

    // Full: stop what cannot continue, start what can use free or lower-priority flags; then tick the running goals.
    public void tick(boolean full) {
        if (full) {
            for (Goal g : goals) if (g.running && !g.m_8045_()) stop(g);
            locked.values().removeIf(g -> !g.running);
            for (Goal g : goals) {
                if (g.running || !g.flags.stream().allMatch(f -> !locked.containsKey(f) || locked.get(f).priority > g.priority) || !g.m_8036_()) continue;
                for (Goal.Flag f : g.flags) {
                    Goal old = locked.put(f, g);
                    if (old != null && old.running) stop(old);
                }
                g.running = true;
                g.m_8056_();
            }
        }
        for (Goal g : goals) if (g.running && (full || g.m_183429_())) g.m_8037_();
    }
    private static void stop(Goal g) {
        g.running = false;
        g.m_8041_();
    }
}
