// Stand-in for Minecraft 1.20.1's LevelAccessor: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader {
    default void m_142346_(Entity entity, GameEvent event, BlockPos pos) {}
    /**
     * Drops the tick; the game queues it for a later tick.
     */
    default void m_186460_(BlockPos pos, Block block, int delay) {}
    default void m_186469_(BlockPos pos, Fluid fluid, int delay) {}
    default DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
}
