// Stand-in for Minecraft 1.20.1's SpawnerBlockEntity: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.entity;


public class SpawnerBlockEntity extends net.minecraft.world.level.block.entity.BlockEntity {
    public SpawnerBlockEntity() {}
}
