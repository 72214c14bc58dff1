// Stand-in for Minecraft 1.20.1's ModelBlockRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.data.ModelData;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.util.RandomSource;
import net.minecraft.client.renderer.RenderType;
import com.mojang.blaze3d.vertex.VertexConsumer;

public class ModelBlockRenderer {
    public ModelBlockRenderer() {}
    public void tesselateBlock(BlockAndTintGetter a0, BakedModel a1, BlockState a2, BlockPos a3, PoseStack a4, VertexConsumer a5, boolean a6, RandomSource a7, long a8, int a9, ModelData a10, RenderType a11) {}
}
