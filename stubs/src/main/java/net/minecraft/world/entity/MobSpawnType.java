// Stand-in for Minecraft 1.20.1's MobSpawnType: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

public enum MobSpawnType {
    SPAWN_EGG;
}
