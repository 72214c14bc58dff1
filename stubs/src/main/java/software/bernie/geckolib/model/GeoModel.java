// Stand-in for GeckoLib 4's GeoModel: only what neonsentrykeeper calls.
package software.bernie.geckolib.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.StandInResources;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationProcessor;
import software.bernie.geckolib.core.animation.AnimationState;

public abstract class GeoModel<T extends GeoAnimatable> {
    private final AnimationProcessor<T> processor = new AnimationProcessor<>();
    private final Map<ResourceLocation, BakedGeoModel> bakedModels = new HashMap<>();
    private BakedGeoModel currentModel;

    public abstract ResourceLocation getModelResource(T animatable);
    public abstract ResourceLocation getTextureResource(T animatable);
    public abstract ResourceLocation getAnimationResource(T animatable);
    public RenderType getRenderType(T animatable, ResourceLocation texture) { return RenderType.m_110458_(texture); }
    public AnimationProcessor<T> getAnimationProcessor() { return processor; }
    public Optional<GeoBone> getBone(String name) { return Optional.ofNullable((GeoBone) processor.getBone(name)); }
    public void setCustomAnimations(T animatable, long instanceId, AnimationState<T> animationState) {}

    // The model baked from the geo file on the classpath, once per location; the processor registers the bones of the model in use.
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        // Models bake lazily on first request, where GeckoLib loads them all into its cache when
        // resources reload.
        BakedGeoModel model = bakedModels.computeIfAbsent(location, GeoModel::bake);
        if (model != currentModel) {
            processor.setActiveModel(model);
            currentModel = model;
        }
        return model;
    }

    /**
     * A bone's rest rotation isn't read, so its rotations start at zero, where GeckoLib bakes the
     * file's rotation into the bone.
     */
    private record Bone(String name, String parent, float[] pivot) {}

    // Bones with their parents and pivots; cubes are art and are not read. GeckoLib mirrors the pivot's X.
    private static BakedGeoModel bake(ResourceLocation location) {
        JsonObject file = StandInResources.json("assets/" + location.m_135827_() + "/" + location.m_135815_());
        if (file == null) throw new IllegalArgumentException("Unable to find model file: " + location);
        Bone[] bones = new Gson().fromJson(file.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject().get("bones"), Bone[].class);
        Map<String, GeoBone> byName = new HashMap<>();
        for (Bone bone : bones) {
            GeoBone geoBone = new GeoBone(bone.name());
            float[] pivot = bone.pivot() == null ? new float[3] : bone.pivot();
            geoBone.pivotX = -pivot[0];
            geoBone.pivotY = pivot[1];
            geoBone.pivotZ = pivot[2];
            byName.put(bone.name(), geoBone);
        }
        List<GeoBone> topLevel = new ArrayList<>();
        for (Bone bone : bones)
            (bone.parent() == null ? topLevel : byName.get(bone.parent()).children).add(byName.get(bone.name()));
        return new BakedGeoModel(topLevel);
    }
}
