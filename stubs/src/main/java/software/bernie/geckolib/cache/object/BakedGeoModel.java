// Stand-in for GeckoLib 4's BakedGeoModel: only what neonsentrykeeper calls.
package software.bernie.geckolib.cache.object;


public class BakedGeoModel {
    public BakedGeoModel() {}
}
