// Stand-in for Minecraft 1.20.1's Block: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    public static final List<BlockState> BY_ID = new ArrayList<>();
    public final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        f_49792_ = builder.create(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) { return new VoxelShape(new AABB(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16)); }
    public static int m_49956_(BlockState state) { return BY_ID.indexOf(state); }
    public static BlockState m_49803_(int id) { return id >= 0 && id < BY_ID.size() ? BY_ID.get(id) : Blocks.f_50016_.m_49966_(); }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        // Drops regardless of game rules; the game also skips when block drops are turned off.
        if (level.f_46443_ || stack.m_41619_()) return;
        double x = pos.m_123341_() + 0.25 + level.f_46441_.m_188500_() * 0.5, z = pos.m_123343_() + 0.25 + level.f_46441_.m_188500_() * 0.5;
        ItemEntity item = new ItemEntity(level, x, pos.m_123342_() + 0.25 + level.f_46441_.m_188500_() * 0.5, z, stack);
        item.m_32060_();
        level.m_7967_(item);
    }
    public void m_49959_(BlockState state) { defaultState = state; }
    public BlockState m_49966_() { return defaultState; }
    /**
     * A block with no item gives null here; the game gives air.
     */
    public Item m_5456_() { return Item.BY_BLOCK.get(this); }
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}
}
