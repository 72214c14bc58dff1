// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.phys.Vec3;

public class BlockEntityRenderDispatcher {
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <E extends BlockEntity> BlockEntityRenderer<E> getRenderer(E blockEntity) {
        BlockEntityRendererProvider<E> provider = (BlockEntityRendererProvider<E>) BlockEntityRenderers.PROVIDERS.get(blockEntity.m_58903_());
        if (provider == null) return null;
        return (BlockEntityRenderer<E>) renderers.computeIfAbsent(blockEntity.m_58903_(), t -> provider.m_173570_(new BlockEntityRendererProvider.Context()));
    }
    public <E extends BlockEntity> void render(E blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, Vec3 camera) {
        BlockEntityRenderer<E> renderer = getRenderer(blockEntity);
        BlockPos pos = blockEntity.m_58899_();
        double dx = pos.m_123341_() - camera.f_82479_, dy = pos.m_123342_() - camera.f_82480_, dz = pos.m_123343_() - camera.f_82481_;
        if (renderer == null || new Vec3(dx + 0.5, dy + 0.5, dz + 0.5).m_82553_() >= renderer.m_142163_()) return;
        pose.m_85836_();
        pose.m_85837_(dx, dy, dz);
        // Light is always full bright here, where the game reads the level's light at the block's
        // position.
        renderer.m_6922_(blockEntity, partialTick, pose, buffers, 0xF000F0, OverlayTexture.f_118083_);
        pose.m_85849_();
    }
}
