// Stand-in for GeckoLib 4's GeoRenderLayer: only what neonsentrykeeper calls.
package software.bernie.geckolib.renderer.layer;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.RenderType;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class GeoRenderLayer<T extends GeoAnimatable> {
    public GeoRenderLayer() {}
    public GeoRenderLayer(GeoRenderer<T> a0) {}
    public GeoRenderer<T> getRenderer() { return null;}
    protected void render(PoseStack a0, T a1, BakedGeoModel a2, RenderType a3, MultiBufferSource a4, VertexConsumer a5, float a6, int a7, int a8) {}
    protected void renderForBone(PoseStack a0, T a1, GeoBone a2, RenderType a3, MultiBufferSource a4, VertexConsumer a5, float a6, int a7, int a8) {}
}
