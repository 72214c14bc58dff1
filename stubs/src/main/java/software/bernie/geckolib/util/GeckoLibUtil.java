// Stand-in for GeckoLib 4's GeckoLibUtil: only what neonsentrykeeper calls.
package software.bernie.geckolib.util;

import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class GeckoLibUtil {
    public GeckoLibUtil() {}
    public static AnimatableInstanceCache createInstanceCache(GeoAnimatable a0) { return null;}
}
