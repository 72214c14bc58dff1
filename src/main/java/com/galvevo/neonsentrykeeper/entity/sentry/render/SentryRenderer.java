/*
 * Renders sentries through GeckoLib using its own SentryModel, an extra KeeperInSentryLayer and a
 * fixed texture. The tint switches to the sentry's ghost color whenever its client flag is set,
 * and is plain white otherwise.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.render;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SentryRenderer extends GeoEntityRenderer<SentryEntity> {

    public SentryRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SentryModel());
        this.f_114477_ = 1.0f;
        this.addRenderLayer(new KeeperInSentryLayer(this));
    }

    /**
     * Returning zero turns off the death rotation.
     */
    @Override
    protected float getDeathMaxRotation(SentryEntity entity) {
        // No death roll
        return 0.0F;
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SentryEntity animatable) {
        return new ResourceLocation("neonsentrykeeper", "textures/entity/sentry.png"); // Fallback texture
    }

    /**
     * The ghost color components come from the entity's client-side accessors; white leaves the
     * texture colors unchanged.
     */
    @Override
    public Color getRenderColor(SentryEntity sentry, float partialTick, int packedLight) {
        // Tint the sentry to show ghosted state.
        if (sentry.clientHasGhostTint()) {
            return Color.ofRGBA(sentry.clientGhostR(), sentry.clientGhostG(), sentry.clientGhostB(), sentry.clientGhostA());
        }
        return Color.WHITE;
    }

    /**
     * Casts to SentryEntity and reuses the fixed texture, so both texture lookups return the same
     * path.
     */
    public @NotNull ResourceLocation getTextureLocation(@NotNull GeoAnimatable animatable) {
        return m_5478_((SentryEntity) animatable);
    }
}
