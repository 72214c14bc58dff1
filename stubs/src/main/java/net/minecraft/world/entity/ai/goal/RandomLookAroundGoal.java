// Stand-in for Minecraft 1.20.1's RandomLookAroundGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public RandomLookAroundGoal() {}
    public RandomLookAroundGoal(Mob a0) {}
}
