// Stand-in for Minecraft 1.20.1's BlockPlaceContext: only what neonsentrykeeper calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends net.minecraft.world.item.context.UseOnContext {
    public BlockPlaceContext() {}
    public BlockPlaceContext(UseOnContext a0) {}
    public BlockPos m_8083_() { return null;}
}
