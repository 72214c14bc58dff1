// Stand-in for Minecraft 1.20.1's Monster: only what neonsentrykeeper calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends net.minecraft.world.entity.PathfinderMob implements net.minecraft.world.entity.monster.Enemy {
    public Monster() {}
}
