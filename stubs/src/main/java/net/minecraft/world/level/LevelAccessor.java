// Stand-in for Minecraft 1.20.1's LevelAccessor: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Block;
import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.gameevent.GameEvent;

public interface LevelAccessor extends net.minecraft.world.level.LevelReader {
    default void m_142346_(Entity a0, GameEvent a1, BlockPos a2) {}
    default void m_186460_(BlockPos a0, Block a1, int a2) {}
    default void m_186469_(BlockPos a0, Fluid a1, int a2) {}
    default DifficultyInstance m_6436_(BlockPos a0) { return null;}
}
