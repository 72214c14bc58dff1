// Stand-in for GeckoLib 4's GeoModel: only what neonsentrykeeper calls.
package software.bernie.geckolib.model;

import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.GeoBone;
import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class GeoModel<T extends GeoAnimatable> {
    public GeoModel() {}
    public AnimationProcessor<T> getAnimationProcessor() { return null;}
    protected ResourceLocation getAnimationResource(T a0) { return null;}
    public Optional<GeoBone> getBone(String a0) { return null;}
    protected ResourceLocation getModelResource(T a0) { return null;}
    protected RenderType getRenderType(T a0, ResourceLocation a1) { return null;}
    protected ResourceLocation getTextureResource(T a0) { return null;}
    public void setCustomAnimations(T a0, long a1, AnimationState<T> a2) {}
}
