// Stand-in for Minecraft 1.20.1's SwellGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.monster.Creeper;

public class SwellGoal extends net.minecraft.world.entity.ai.goal.Goal {
    public SwellGoal() {}
    public SwellGoal(Creeper a0) {}
}
