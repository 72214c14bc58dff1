// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public LookAtPlayerGoal() {}
    public LookAtPlayerGoal(Mob a0, Class<? extends LivingEntity> a1, float a2) {}
}
