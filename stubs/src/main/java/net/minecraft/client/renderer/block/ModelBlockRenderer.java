// Stand-in for Minecraft 1.20.1's ModelBlockRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    // Every face of the model, a tinted one in the colour that the registered block colour gives; no culling, no lighting.
    public void tesselateBlock(BlockAndTintGetter level, BakedModel model, BlockState state, BlockPos pos, PoseStack pose, VertexConsumer consumer,
                               boolean checkSides, RandomSource random, long seed, int overlay, ModelData data, RenderType type) {
        BlockColors colors = Minecraft.m_91087_().m_91298_();
        List<BakedQuad> quads = new ArrayList<>(model.m_213637_(state, null, random));
        for (Direction side : Direction.values()) quads.addAll(model.m_213637_(state, side, random));
        for (BakedQuad quad : quads) quad.put(pose, consumer, quad.m_111305_() < 0 ? -1 : colors.m_92577_(state, level, pos, quad.m_111305_()));
    }
}
