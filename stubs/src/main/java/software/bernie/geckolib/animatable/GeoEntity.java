// Stand-in for GeckoLib 4's GeoEntity: only what neonsentrykeeper calls.
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.core.animatable.GeoAnimatable;

public interface GeoEntity extends software.bernie.geckolib.core.animatable.GeoAnimatable {
}
