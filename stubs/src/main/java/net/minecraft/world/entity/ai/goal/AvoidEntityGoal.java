// Stand-in for Minecraft 1.20.1's AvoidEntityGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends net.minecraft.world.entity.ai.goal.Goal {
    public AvoidEntityGoal() {}
    public AvoidEntityGoal(PathfinderMob a0, Class<T> a1, float a2, double a3, double a4) {}
}
