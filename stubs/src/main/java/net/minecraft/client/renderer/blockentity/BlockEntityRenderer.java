// Stand-in for Minecraft 1.20.1's BlockEntityRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;

public interface BlockEntityRenderer<T extends BlockEntity> {
    default int m_142163_() { return 0;}
    default void m_6922_(T a0, float a1, PoseStack a2, MultiBufferSource a3, int a4, int a5) {}
}
