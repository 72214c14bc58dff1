package com.galvevo.neonsentrykeeper.entity.keeper;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

// Creeper-like "charge shell" layer for Keeper. Applies creeper_armor.png as a full-body overlay at +3% scale.
@OnlyIn(Dist.CLIENT)
public final class KeeperPowerLayer extends GeoRenderLayer<Keeper> {

    // Use the same texture the vanilla creeper power layer uses
    private static final ResourceLocation POWER_TEX =
            new ResourceLocation("textures/entity/creeper/creeper_armor.png");

    // Size multiplier for the shell (~3% larger)
    private static final float SHELL_SCALE = 1.03F;

    public KeeperPowerLayer(GeoRenderer<Keeper> renderer) {
        super(renderer);
    }

    /**
     * Reuses the already posed bones in bakedModel, so the shell follows the Keeper's animation
     * exactly.
     */
    @Override
    public void render(PoseStack poseStack,
                       Keeper animatable,
                       BakedGeoModel bakedModel,
                       RenderType baseRenderType,
                       MultiBufferSource bufferSource,
                       VertexConsumer buffer,
                       float partialTick,
                       int packedLight,
                       int packedOverlay) {
        // Only render the shell while powered
        if (!animatable.m_7090_()) return; // "isPowered"

        // Scroll the swirl with the tick count
        float time = animatable.f_19797_ + partialTick;
        // Advances 0.01 per tick, so 0.2 per second at 20 ticks per second, equally on both
        // texture axes.
        float scroll = time * 0.01F;

        // Energy swirl render type
        RenderType swirl = RenderType.m_110436_(POWER_TEX, scroll, scroll);

        // Apply a tad bigger transform for that puffed look
        poseStack.m_85836_();
        // The push above limits this 1.03 enlargement to the shell pass.
        poseStack.m_85841_(SHELL_SCALE, SHELL_SCALE, SHELL_SCALE);

        // Re-render the same model geometry with the overlay texture
        getRenderer().reRender(
                bakedModel,
                poseStack,
                bufferSource,
                animatable,
                swirl,
                bufferSource.m_6299_(swirl),
                partialTick,
                15728880,                   // full brightness
                OverlayTexture.f_118083_,   // no overlay
                0.5F, 0.5F, 0.5F, 1.0F      // dimmed tint
        );

        // Must pair with the push, or the later layers and the rest of the frame inherit the
        // enlarged scale.
        poseStack.m_85849_();
    }
}
