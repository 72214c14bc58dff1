// Stand-in for Minecraft 1.20.1's BlockPlaceContext: only what neonsentrykeeper calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.level, context.player, context.hand, context.itemStack, context.hitResult);
        BlockPos clicked = super.m_8083_();
        placePos = replaceable(level.m_8055_(clicked)) ? clicked : clicked.m_121945_(m_43719_());
    }

    /**
     * Air or fluid only; the game asks each state's canBeReplaced instead.
     */
    public static boolean replaceable(BlockState state) { return state.m_60795_() || !state.m_60819_().m_76178_(); }

    public BlockPos m_8083_() { return placePos; }
}
