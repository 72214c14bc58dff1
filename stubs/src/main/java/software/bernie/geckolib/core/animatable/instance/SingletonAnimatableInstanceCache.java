// Stand-in for GeckoLib 4's SingletonAnimatableInstanceCache: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animatable.instance;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class SingletonAnimatableInstanceCache extends software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache {
    public SingletonAnimatableInstanceCache() {}
    public SingletonAnimatableInstanceCache(GeoAnimatable a0) {}
}
