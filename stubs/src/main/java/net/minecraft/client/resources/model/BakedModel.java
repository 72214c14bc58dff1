// Stand-in for Minecraft 1.20.1's BakedModel: only what neonsentrykeeper calls.
package net.minecraft.client.resources.model;

import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraft.core.Direction;
import java.util.List;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraft.util.RandomSource;

public interface BakedModel {
    default ChunkRenderTypeSet getRenderTypes(BlockState a0, RandomSource a1, ModelData a2) { return null;}
    default List<BakedQuad> m_213637_(BlockState a0, Direction a1, RandomSource a2) { return null;}
}
