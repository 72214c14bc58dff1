// Stand-in for GeckoLib 4's GeckoLibUtil: only what neonsentrykeeper calls.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.instance.SingletonAnimatableInstanceCache;

public final class GeckoLibUtil {
    /**
     * Always a singleton cache here; GeckoLib gives entities and block entities an instanced cache
     * instead.
     */
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable animatable) { return new SingletonAnimatableInstanceCache(animatable); }
}
