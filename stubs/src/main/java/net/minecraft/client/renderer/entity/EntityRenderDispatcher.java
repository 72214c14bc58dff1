// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;

public class EntityRenderDispatcher {
    public EntityRenderDispatcher() {}
    public boolean m_114377_() { return false;}
    public <E extends Entity> void m_114384_(E a0, double a1, double a2, double a3, float a4, float a5, PoseStack a6, MultiBufferSource a7, int a8) {}
    public void m_114468_(boolean a0) {}
}
