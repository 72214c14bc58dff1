// Stand-in for GeckoLib 4's GeoModel: only what neonsentrykeeper calls.
package software.bernie.geckolib.model;

import java.util.ArrayList;
import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public RenderType getRenderType(T animatable, ResourceLocation texture) { return RenderType.m_110458_(texture); }
    public AnimationProcessor<T> getAnimationProcessor() { return processor; }
    public Optional<GeoBone> getBone(String name) { return Optional.of((GeoBone) processor.getBone(name)); }
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}
    // The geo file is art and is not read: the model is the bones made so far, all at the top level.
    public BakedGeoModel getBakedModel(ResourceLocation location) { return new BakedGeoModel(new ArrayList<>(processor.bones.values())); }
}
