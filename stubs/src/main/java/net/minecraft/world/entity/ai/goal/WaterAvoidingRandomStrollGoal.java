// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public WaterAvoidingRandomStrollGoal() {}
    public WaterAvoidingRandomStrollGoal(PathfinderMob a0, double a1) {}
}
