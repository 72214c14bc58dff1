// Stand-in for Minecraft 1.20.1's EntityRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;

public abstract class EntityRenderer<T extends Entity> {
    public EntityRenderer() {}
    public EntityRenderer(EntityRendererProvider.Context a0) {}
    public float f_114477_;
    protected ResourceLocation m_5478_(T a0) { return null;}
    protected int m_6086_(T a0, BlockPos a1) { return 0;}
    public void m_7392_(T a0, float a1, float a2, PoseStack a3, MultiBufferSource a4, int a5) {}
}
