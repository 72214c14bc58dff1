// Stand-in for Minecraft 1.20.1's ItemRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemRenderer {
    private static final BakedModel ITEM_MODEL = new BakedModel() {};
    private static final BakedModel CUSTOM_MODEL = new BakedModel() {
        public boolean m_7521_() { return true; }
    };

    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        return customRenderer(stack) != null ? CUSTOM_MODEL : ITEM_MODEL;
    }
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        if (model.m_7521_()) customRenderer(stack).m_108829_(stack, context, pose, buffers, light, overlay);
    }
    private static BlockEntityWithoutLevelRenderer customRenderer(ItemStack stack) {
        return stack.m_41720_().clientExtensions.getCustomRenderer();
    }
}
