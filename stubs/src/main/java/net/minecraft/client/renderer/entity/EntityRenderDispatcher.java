// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderDispatcher {
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    public boolean renderShadow = true, renderHitBoxes;
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(Entity entity, float yaw, MultiBufferSource buffers) {}

    @SuppressWarnings("unchecked")
    public <E extends Entity> EntityRenderer<E> getRenderer(E entity) {
        EntityRendererProvider<E> provider = (EntityRendererProvider<E>) EntityRenderers.PROVIDERS.get(entity.m_6095_());
        if (provider == null) return null;
        return (EntityRenderer<E>) renderers.computeIfAbsent(entity.m_6095_(), t -> provider.m_174009_(new EntityRendererProvider.Context()));
    }
    public <E extends Entity> void m_114384_(E entity, double x, double y, double z, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        // The drawn list has no counterpart in the game.
        drawn.add(new Drawn(entity, entity.m_146908_(), buffers));
        EntityRenderer<E> renderer = getRenderer(entity);
        if (renderer == null) return;
        pose.m_85836_();
        pose.m_85837_(x, y, z);
        // Only the renderer runs, where the game's dispatcher also draws the shadow, the fire
        // overlay and hitboxes when enabled.
        renderer.m_7392_(entity, yaw, partialTick, pose, buffers, light);
        pose.m_85849_();
    }
    public boolean m_114377_() { return renderHitBoxes; }
    public void m_114468_(boolean renderShadow) { this.renderShadow = renderShadow; }
    public void m_114473_(boolean renderHitBoxes) { this.renderHitBoxes = renderHitBoxes; }
}
