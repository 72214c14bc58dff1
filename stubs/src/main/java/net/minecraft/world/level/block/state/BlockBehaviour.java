// Stand-in for Minecraft 1.20.1's BlockBehaviour: only what neonsentrykeeper calls.
package net.minecraft.world.level.block.state;

import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    public FluidState m_5888_(BlockState state) { return Fluids.f_76191_.state; }
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? m_5940_(state, level, pos, context) : VoxelShape.EMPTY;
    }
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return VoxelShape.BLOCK; }
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
        // Minecraft's own version of this method only does this when the state has a block entity;
        // this stub has no such check, so it calls m_46747_ whenever the new state's block
        // differs.
        if (!state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }
    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }
    public RenderShape m_7514_(BlockState state) { return properties.air ? RenderShape.INVISIBLE : RenderShape.MODEL; }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values, StateDefinition<Block, ?> definition) { super(owner, values, definition); }

        private BlockState self() { return (BlockState) this; }
        public MapColor m_284242_(BlockGetter level, BlockPos pos) { return owner.properties.mapColor; }
        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) { return owner.m_5940_(self(), level, pos, context); }
        public boolean m_60713_(Block block) { return owner == block; }
        public BlockState m_60717_(Rotation rotation) { return owner.m_6843_(self(), rotation); }
        public long m_60726_(BlockPos pos) {
            long i = (long) (pos.m_123341_() * 3129871) ^ pos.m_123343_() * 116129781L ^ pos.m_123342_();
            i = i * i * 42317861L + i * 11L;
            return i >> 16;
        }
        public Block m_60734_() { return owner; }
        // Plain solidity: a face is sturdy when the collision shape is the full block.
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) { return m_60812_(level, pos) == VoxelShape.BLOCK; }
        public boolean m_60795_() { return owner.properties.air; }
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return owner.m_5939_(self(), level, pos, CollisionContext.m_82749_()); }
        public FluidState m_60819_() { return owner.m_5888_(self()); }
    }

    public static class Properties {
        public boolean hasCollision = true, canOcclude = true, air;
        public MapColor mapColor = new MapColor(0);

        public static BlockBehaviour.Properties m_60926_(BlockBehaviour block) {
            Properties p = new Properties(), o = block.properties;
            p.hasCollision = o.hasCollision;
            p.canOcclude = o.canOcclude;
            p.air = o.air;
            p.mapColor = o.mapColor;
            return p;
        }
        public BlockBehaviour.Properties m_60955_() {
            canOcclude = false;
            return this;
        }
    }
}
