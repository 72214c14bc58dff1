// Stand-in for Minecraft 1.20.1's GoalSelector: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;


public class GoalSelector {
    public GoalSelector() {}
    public void m_25352_(int a0, Goal a1) {}
}
