// Stand-in for Minecraft 1.20.1's Blocks: only what neonsentrykeeper calls, and the few a run needs to build on, registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", properties(0, false, true));
    public static final Block f_50069_ = register("stone", properties(0x707070, true, false));
    public static final Block f_50440_ = register("grass_block", properties(0x7FB238, true, false));
    public static final Block f_50376_ = register("iron_trapdoor", properties(0xA7A7A7, true, false).m_60955_());

    private static Block register(String id, BlockBehaviour.Properties properties) {
        Block block = new Block(properties);
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
    /**
     * Only colour, collision and air are set; hardness, sound and the rest are not.
     */
    private static BlockBehaviour.Properties properties(int color, boolean collision, boolean air) {
        BlockBehaviour.Properties p = new BlockBehaviour.Properties();
        p.mapColor = new MapColor(color);
        p.hasCollision = collision;
        p.air = air;
        return p;
    }
}
