// Stand-in for GeckoLib 4's GeoRenderer: only what neonsentrykeeper calls.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoRenderer<T extends GeoAnimatable> {
    ResourceLocation getTextureLocation(GeoAnimatable animatable);
    /**
     * Abstract here, where GeckoLib gives a default that renders the model again through its
     * pre-render, render and post-render steps.
     */
    void reRender(BakedGeoModel model, PoseStack poseStack, MultiBufferSource bufferSource, T animatable, RenderType renderType, VertexConsumer buffer,
                  float partialTick, int packedLight, int packedOverlay, float red, float green, float blue, float alpha);
}
