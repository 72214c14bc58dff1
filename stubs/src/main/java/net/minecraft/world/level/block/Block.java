// Stand-in for Minecraft 1.20.1's Block: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends net.minecraft.world.level.block.state.BlockBehaviour implements net.minecraft.world.level.ItemLike {
    public Block() {}
    public Block(BlockBehaviour.Properties a0) {}
    public StateDefinition<Block,BlockState> f_49792_;
    public static VoxelShape m_49796_(double a0, double a1, double a2, double a3, double a4, double a5) { return null;}
    public static BlockState m_49803_(int a0) { return null;}
    public static void m_49840_(Level a0, BlockPos a1, ItemStack a2) {}
    public static int m_49956_(BlockState a0) { return 0;}
    public void m_49959_(BlockState a0) {}
    public BlockState m_49966_() { return null;}
    public Item m_5456_() { return null;}
    protected BlockState m_5573_(BlockPlaceContext a0) { return null;}
    protected void m_7926_(StateDefinition.Builder<Block,BlockState> a0) {}
}
