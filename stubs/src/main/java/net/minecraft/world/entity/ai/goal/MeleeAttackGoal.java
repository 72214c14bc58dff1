// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public MeleeAttackGoal() {}
    public MeleeAttackGoal(PathfinderMob a0, double a1, boolean a2) {}
}
