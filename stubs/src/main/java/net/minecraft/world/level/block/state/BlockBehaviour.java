// Stand-in for Minecraft 1.20.1's BlockBehaviour: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.core.Direction;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    public BlockBehaviour() {}
    protected void m_213897_(BlockState a0, ServerLevel a1, BlockPos a2, RandomSource a3) {}
    public FluidState m_5888_(BlockState a0) { return null;}
    protected VoxelShape m_5939_(BlockState a0, BlockGetter a1, BlockPos a2, CollisionContext a3) { return null;}
    protected VoxelShape m_5940_(BlockState a0, BlockGetter a1, BlockPos a2, CollisionContext a3) { return null;}
    protected InteractionResult m_6227_(BlockState a0, Level a1, BlockPos a2, Player a3, InteractionHand a4, BlockHitResult a5) { return null;}
    public void m_6810_(BlockState a0, Level a1, BlockPos a2, BlockState a3, boolean a4) {}
    protected BlockState m_6843_(BlockState a0, Rotation a1) { return null;}
    protected BlockState m_6943_(BlockState a0, Mirror a1) { return null;}
    public BlockState m_7417_(BlockState a0, Direction a1, BlockState a2, LevelAccessor a3, BlockPos a4, BlockPos a5) { return null;}
    protected RenderShape m_7514_(BlockState a0) { return null;}
    public static abstract class BlockStateBase extends net.minecraft.world.level.block.state.StateHolder<net.minecraft.world.level.block.Block, net.minecraft.world.level.block.state.BlockState> {
        public BlockStateBase() {}
        public MapColor m_284242_(BlockGetter a0, BlockPos a1) { return null;}
        public VoxelShape m_60651_(BlockGetter a0, BlockPos a1, CollisionContext a2) { return null;}
        public boolean m_60713_(Block a0) { return false;}
        public BlockState m_60717_(Rotation a0) { return null;}
        public long m_60726_(BlockPos a0) { return 0;}
        public Block m_60734_() { return null;}
        public boolean m_60783_(BlockGetter a0, BlockPos a1, Direction a2) { return false;}
        public boolean m_60795_() { return false;}
        public VoxelShape m_60812_(BlockGetter a0, BlockPos a1) { return null;}
        public FluidState m_60819_() { return null;}
    }
    public static class Properties {
        public Properties() {}
        public static BlockBehaviour.Properties m_60926_(BlockBehaviour a0) { return null;}
        public BlockBehaviour.Properties m_60955_() { return null;}
    }
}
