// Stand-in for GeckoLib 4's AnimationProcessor: only what neonsentrykeeper calls.
package software.bernie.geckolib.core.animation;

import java.util.LinkedHashMap;
import java.util.Map;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Indexes every bone of the active model, nested included, by name for getBone.
 */
public class AnimationProcessor<T extends GeoAnimatable> {
    private final Map<String, GeoBone> bones = new LinkedHashMap<>();

    public CoreGeoBone getBone(String name) { return bones.get(name); }

    public void setActiveModel(BakedGeoModel model) {
        bones.clear();
        model.topLevelBones().forEach(this::register);
    }

    private void register(GeoBone bone) {
        bones.put(bone.name, bone);
        bone.children.forEach(this::register);
    }
}
