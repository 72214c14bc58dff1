// Stand-in for Minecraft 1.20.1's PathfinderMob: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends net.minecraft.world.entity.Mob {
    public PathfinderMob() {}
    public PathfinderMob(EntityType<? extends PathfinderMob> a0, Level a1) {}
}
