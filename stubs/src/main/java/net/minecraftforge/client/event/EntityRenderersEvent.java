// Stand-in for Forge 47's EntityRenderersEvent: only what neonsentrykeeper calls.
package net.minecraftforge.client.event;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.ModelLayerLocation;
import java.util.function.Supplier;

public abstract class EntityRenderersEvent extends net.minecraftforge.eventbus.api.Event {
    public EntityRenderersEvent() {}
    public static class RegisterLayerDefinitions extends net.minecraftforge.client.event.EntityRenderersEvent {
        public RegisterLayerDefinitions() {}
        public void registerLayerDefinition(ModelLayerLocation a0, Supplier<LayerDefinition> a1) {}
    }
    public static class RegisterRenderers extends net.minecraftforge.client.event.EntityRenderersEvent {
        public RegisterRenderers() {}
        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> a0, BlockEntityRendererProvider<T> a1) {}
    }
}
