// Stand-in for Minecraft 1.20.1's BlockGetter: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface BlockGetter {
    default BlockHitResult m_45547_(ClipContext a0) { return null;}
    default FluidState m_6425_(BlockPos a0) { return null;}
    default BlockEntity m_7702_(BlockPos a0) { return null;}
    default BlockState m_8055_(BlockPos a0) { return null;}
}
