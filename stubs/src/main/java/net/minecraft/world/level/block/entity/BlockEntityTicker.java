// Stand-in for Minecraft 1.20.1's BlockEntityTicker: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.Level;

public interface BlockEntityTicker<T extends BlockEntity> {
    void m_155252_(Level a0, BlockPos a1, BlockState a2, T a3);
}
