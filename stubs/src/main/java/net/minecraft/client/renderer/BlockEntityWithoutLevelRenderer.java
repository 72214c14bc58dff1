// Stand-in for Minecraft 1.20.1's BlockEntityWithoutLevelRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import com.mojang.blaze3d.vertex.PoseStack;

public class BlockEntityWithoutLevelRenderer {
    public BlockEntityWithoutLevelRenderer() {}
    public BlockEntityWithoutLevelRenderer(BlockEntityRenderDispatcher a0, EntityModelSet a1) {}
    protected void m_108829_(ItemStack a0, ItemDisplayContext a1, PoseStack a2, MultiBufferSource a3, int a4, int a5) {}
}
