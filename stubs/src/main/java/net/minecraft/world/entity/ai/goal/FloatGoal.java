// Stand-in for Minecraft 1.20.1's FloatGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public FloatGoal() {}
    public FloatGoal(Mob a0) {}
}
