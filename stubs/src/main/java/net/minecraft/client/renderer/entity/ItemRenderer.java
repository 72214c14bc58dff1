// Stand-in for Minecraft 1.20.1's ItemRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;

public class ItemRenderer {
    public ItemRenderer() {}
    public void m_115143_(ItemStack a0, ItemDisplayContext a1, boolean a2, PoseStack a3, MultiBufferSource a4, int a5, int a6, BakedModel a7) {}
    public BakedModel m_174264_(ItemStack a0, Level a1, LivingEntity a2, int a3) { return null;}
}
