// Stand-in for GeckoLib 4's AnimatableManager: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class AnimatableManager<T extends GeoAnimatable> {
    public AnimatableManager(GeoAnimatable animatable) { animatable.registerControllers(new ControllerRegistrar()); }

    /**
     * This registrar keeps no controllers, unlike GeckoLib's.
     */
    public record ControllerRegistrar() {}
}
