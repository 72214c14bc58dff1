// Stand-in for Minecraft 1.20.1's EntityRendererProvider: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(EntityRendererProvider.Context a0);
    public static class Context {
        public Context() {}
        public ModelPart m_174023_(ModelLayerLocation a0) { return null;}
    }
}
