// Stand-in for Minecraft 1.20.1's EntityRenderers: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    public EntityRenderers() {}
    public static <T extends Entity> void m_174036_(EntityType<? extends T> a0, EntityRendererProvider<T> a1) {}
}
