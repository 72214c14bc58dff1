// Stand-in for Minecraft 1.20.1's BlockHitResult: only what neonsentrykeeper calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends net.minecraft.world.phys.HitResult {
    public BlockHitResult() {}
    public BlockHitResult(Vec3 a0, Direction a1, BlockPos a2, boolean a3) {}
    public BlockPos m_82425_() { return null;}
    public Direction m_82434_() { return null;}
}
