// Stand-in for GeckoLib 4's GeoRenderer: only what neonsentrykeeper calls.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface GeoRenderer<T extends GeoAnimatable> {
    default ResourceLocation getTextureLocation(GeoAnimatable a0) { return null;}
    default void reRender(BakedGeoModel a0, PoseStack a1, MultiBufferSource a2, T a3, RenderType a4, VertexConsumer a5, float a6, int a7, int a8, float a9, float a10, float a11, float a12) {}
}
