// Stand-in for GeckoLib 4's AnimatableInstanceCache: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animatable.instance;


public abstract class AnimatableInstanceCache {
    public AnimatableInstanceCache() {}
}
