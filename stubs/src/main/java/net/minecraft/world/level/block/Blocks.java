// Stand-in for Minecraft 1.20.1's Blocks: only what neonsentrykeeper calls, and the few a run needs to build on.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    public static final Block f_50016_ = new Block(properties(0, false, true));
    public static final Block f_50069_ = new Block(properties(0x707070, true, false));
    public static final Block f_50440_ = new Block(properties(0x7FB238, true, false));
    public static final Block f_50376_ = new Block(properties(0xA7A7A7, true, false).m_60955_());

    private static BlockBehaviour.Properties properties(int color, boolean collision, boolean air) {
        BlockBehaviour.Properties p = new BlockBehaviour.Properties();
        p.mapColor = new MapColor(color);
        p.hasCollision = collision;
        p.air = air;
        return p;
    }
}
