// Stand-in for Minecraft 1.20.1's BlockGetter: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;

public interface BlockGetter {
    BlockHitResult m_45547_(ClipContext context);
    default FluidState m_6425_(BlockPos pos) { return m_8055_(pos).m_60819_(); }
    BlockEntity m_7702_(BlockPos pos);
    BlockState m_8055_(BlockPos pos);
}
