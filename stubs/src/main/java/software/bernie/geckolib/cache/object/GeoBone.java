// Stand-in for GeckoLib 4's GeoBone: only what neonsentrykeeper calls.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements software.bernie.geckolib.core.animatable.model.CoreGeoBone {
    public GeoBone() {}
    public String getName() { return null;}
}
