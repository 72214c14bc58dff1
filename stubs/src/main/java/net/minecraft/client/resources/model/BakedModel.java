// Stand-in for Minecraft 1.20.1's BakedModel: only what neonsentrykeeper calls.
package net.minecraft.client.resources.model;

import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.model.data.ModelData;

public interface BakedModel {
    default List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return List.of(); }
    default boolean m_7521_() { return false; }
    /**
     * Always solid here; Forge's default looks up the block's registered render layer.
     */
    default ChunkRenderTypeSet getRenderTypes(BlockState state, RandomSource random, ModelData data) { return new ChunkRenderTypeSet(RenderType.named("solid")); }
}
