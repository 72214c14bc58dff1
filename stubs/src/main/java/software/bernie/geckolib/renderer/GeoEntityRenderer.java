// Stand-in for GeckoLib 4's GeoEntityRenderer: only what neonsentrykeeper calls.
package software.bernie.geckolib.renderer;

import software.bernie.geckolib.core.object.Color;
import net.minecraft.world.entity.Entity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;
import net.minecraft.resources.ResourceLocation;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends net.minecraft.client.renderer.entity.EntityRenderer<T> implements software.bernie.geckolib.renderer.GeoRenderer<T> {
    public GeoEntityRenderer() {}
    public GeoEntityRenderer(EntityRendererProvider.Context a0, GeoModel<T> a1) {}
    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> a0) { return null;}
    protected float getDeathMaxRotation(T a0) { return 0f;}
    protected Color getRenderColor(T a0, float a1, int a2) { return null;}
    protected ResourceLocation m_5478_(T a0) { return null;}
}
