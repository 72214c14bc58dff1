// Stand-in for Minecraft 1.20.1's MobCategory: only what neonsentrykeeper calls.
package net.minecraft.world.entity;


public enum MobCategory {
    AMBIENT, CREATURE, MISC, MONSTER, UNDERGROUND_WATER_CREATURE, WATER_AMBIENT, WATER_CREATURE;
}
