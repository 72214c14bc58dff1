/*
 * A thin, waterloggable pad block with a facing, which owns a CaptureTrapBlockEntity and hands its
 * work to it. On the server the block entity is ticked through serverTick, scheduled block ticks
 * are forwarded to scheduledDropTick, and a main-hand use opens the trap's menu. When the block is
 * replaced by a different block, the server empties the config inventory into the world, unless
 * the trap reports it already dropped itself this cycle.
 */
package com.galvevo.neonsentrykeeper.block;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.block.be.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaptureTrapBlock extends Block implements EntityBlock, SimpleWaterloggedBlock {
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;
    /**
     * The shape is the same for every FACING value, so rotating or mirroring changes only the
     * stored state.
     */
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    // ~1.5px thick, centered
    private static final VoxelShape SHAPE =
            Block.m_49796_(4.0, 0.0, 4.0, 12.0, 1.50, 12.0);

    /**
     * The default state is dry and faces north; both properties must be declared in m_7926_, or
     * setting them here would fail.
     */
    public CaptureTrapBlock(Properties props) {
        super(props);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(WATERLOGGED, false)
                .m_61124_(FACING, Direction.NORTH));
    }

    /**
     * Outline and collision both use SHAPE, a square from 4 to 12 pixels on x and z that is 1.5
     * pixels tall.
     */
    @Override
    public @NotNull VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) { return SHAPE; }
    @Override
    public @NotNull VoxelShape m_5939_(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext ctx) { return SHAPE; }

    /**
     * With this render shape no block model is drawn; everything visible comes from the block
     * entity renderer registered on the client.
     */
    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) { return RenderShape.ENTITYBLOCK_ANIMATED; }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // The block is waterlogged at placement only when the fluid at the target position is
        // Fluids.f_76193_, the same fluid that m_5888_ reports and m_7417_ schedules.
        FluidState fluid = ctx.m_43725_().m_6425_(ctx.m_8083_());
        Direction facing = ctx.m_8125_().m_122424_();
        return this.m_49966_()
                .m_61124_(WATERLOGGED, fluid.m_76152_() == Fluids.f_76193_)
                .m_61124_(FACING, facing);
    }

    @Override
    public @NotNull BlockState m_7417_(BlockState state, @NotNull Direction d, @NotNull BlockState nState,
                                           @NotNull LevelAccessor level, @NotNull BlockPos pos, @NotNull BlockPos nPos) {
        // While waterlogged, every neighbor update schedules a fluid tick, so the held water keeps
        // reacting to its surroundings.
        if (state.m_61143_(WATERLOGGED)) {
            level.m_186469_(pos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(level));
        }
        return super.m_7417_(state, d, nState, level, pos, nPos);
    }

    @Override public @NotNull FluidState m_5888_(BlockState state) {
        // The fluid is reported only while WATERLOGGED is set; otherwise the superclass default
        // applies.
        return state.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(state);
    }

    @Override protected void m_7926_(StateDefinition.Builder<Block, BlockState> b) { b.m_61104_(WATERLOGGED, FACING); }

    @Nullable @Override public BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) { return new CaptureTrapBlockEntity(pos, state); }

    @Nullable @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        // Client levels get no ticker, so serverTick never runs on the client.
        if (level.f_46443_) return null;
        // The type check guards the cast, and any other block entity type gets null.
        return type == ModBlockEntities.CAPTURE_TRAP_BE.get() ? (lvl, pos, st, be) -> CaptureTrapBlockEntity.serverTick(lvl, pos, (CaptureTrapBlockEntity) be) : null;
    }
    // Runs on the server when a block tick has been scheduled for this position
    @Override
    public void m_213897_(@NotNull BlockState state, ServerLevel level, @NotNull BlockPos pos, @NotNull RandomSource random) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof CaptureTrapBlockEntity trap) {
            // Anything other than a CaptureTrapBlockEntity at this position is ignored.
            trap.scheduledDropTick();
        }
    }

    @Override
    public @NotNull BlockState m_6843_(BlockState state, Rotation rot) { return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING))); }
    /**
     * The mirror is turned into a rotation based on the current FACING and applied to the whole
     * state.
     */
    @Override
    public @NotNull BlockState m_6943_(BlockState state, Mirror mirror)  { return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING))); }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos pos,
                                          @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hit) {
        // Off-hand uses pass, so a single click opens the menu only once.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CaptureTrapBlockEntity trap) {
                // The position is written into the open-screen buffer so the client-side menu can
                // be built for the same trap.
                NetworkHooks.openScreen(sp, trap, buf -> buf.m_130064_(pos));
                return InteractionResult.CONSUME;
            }
        }
        // Reached on the client, or on the server when no trap block entity is present; the result
        // is chosen by the side flag.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public void m_6810_(@NotNull BlockState oldState, @NotNull Level level, @NotNull BlockPos pos,
                         @NotNull BlockState newState, boolean isMoving) {
        // Skips state-only changes of the same block, such as rotation or waterlogging, so items
        // drop only when the block itself is replaced.
        if (!level.f_46443_ && !oldState.m_60713_(newState.m_60734_())) {
            BlockEntity be = level.m_7702_(pos);
            // When didSelfDropThisCycle returns true, nothing is dropped here.
            if (be instanceof CaptureTrapBlockEntity trap && !trap.didSelfDropThisCycle()) {
                dropIItemHandler(level, pos, trap.getConfigInv());
            }
        }
        // The superclass is called last because it can remove the block entity, which must still
        // be readable above.
        super.m_6810_(oldState, level, pos, newState, isMoving);
    }

    /**
     * Extracts each slot's full count for real, not simulated, and drops what comes out at the
     * block's integer corner coordinates, so the handler ends up empty; slots that are empty, or
     * that extract nothing, are skipped.
     */
    private static void dropIItemHandler(Level level, BlockPos pos, IItemHandler handler) {
        for (int i = 0; i < handler.getSlots(); i++) {
            ItemStack in = handler.getStackInSlot(i);
            if (!in.m_41619_()) {
                ItemStack extracted = handler.extractItem(i, in.m_41613_(), false);
                if (!extracted.m_41619_()) {
                    Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), extracted);
                }
            }
        }
    }
}
