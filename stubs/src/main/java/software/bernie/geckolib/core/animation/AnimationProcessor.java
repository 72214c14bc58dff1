// Stand-in for GeckoLib 4's AnimationProcessor: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimationProcessor<T extends GeoAnimatable> {
    public AnimationProcessor() {}
    public CoreGeoBone getBone(String a0) { return null;}
}
