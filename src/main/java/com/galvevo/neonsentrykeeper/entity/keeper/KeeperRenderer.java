/*
 * Renders the keeper with GeckoLib, taking its geometry from KeeperModel and adding
 * KeeperPowerLayer as an extra render layer.
 */
package com.galvevo.neonsentrykeeper.entity.keeper;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KeeperRenderer extends GeoEntityRenderer<Keeper> {

    public KeeperRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new KeeperModel());
        this.f_114477_ = 0.5f; // a creeper's shadow
        this.addRenderLayer(new KeeperPowerLayer(this));
    }
}
