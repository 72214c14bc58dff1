// Stand-in for Minecraft 1.20.1's BlockColors: only what neonsentrykeeper calls.
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {
    public BlockColors() {}
    public int m_92577_(BlockState a0, BlockAndTintGetter a1, BlockPos a2, int a3) { return 0;}
    public void m_92589_(BlockColor a0, Block... a1) {}
}
