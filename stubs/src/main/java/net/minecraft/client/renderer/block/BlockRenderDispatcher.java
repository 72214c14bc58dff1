// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: only what neonsentrykeeper calls. A block's model is read from the blockstate and model JSON it names.
package net.minecraft.client.renderer.block;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.platform.NativeImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.StandInResources;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    // Each face's four corners as indices into {x0, y0, z0, x1, y1, z1}, in the game's order.
    private static final Map<String, String> CORNERS = Map.of("down", "015012312315", "up", "042045345342", "north", "342312012042",
            "south", "045015315345", "west", "042012015045", "east", "345315312342");
    private static final Gson GSON = new Gson();
    private static final BakedModel MISSING_MODEL = missingModel();
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    private final Map<BlockState, BakedModel> models = new HashMap<>();
    private final Map<ResourceLocation, TextureAtlasSprite> sprites = new HashMap<>();

    public BakedModel m_110910_(BlockState state) { return models.computeIfAbsent(state, this::load); }
    public ModelBlockRenderer m_110937_() { return modelRenderer; }

    // The model that the block's blockstate names (its first variant): its elements' faces, by cullface, with their tint index and sprite.
    private BakedModel load(BlockState state) {
        ResourceLocation block = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        JsonObject blockstate = block == null ? null : StandInResources.json("assets/" + block.m_135827_() + "/blockstates/" + block.m_135815_() + ".json");
        if (blockstate == null) return MISSING_MODEL;
        // Takes the first variant whatever the state's properties, and the first entry of a
        // weighted list, where the game matches the properties and picks weighted entries at
        // random.
        JsonElement variant = blockstate.getAsJsonObject("variants").entrySet().iterator().next().getValue();
        if (variant.isJsonArray()) variant = variant.getAsJsonArray().get(0);
        ResourceLocation name = new ResourceLocation(variant.getAsJsonObject().get("model").getAsString());
        JsonObject model = StandInResources.json("assets/" + name.m_135827_() + "/models/" + name.m_135815_() + ".json");
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        // Only this model's own elements and textures are read, with no parent model, element
        // rotation or face UVs, all of which the game's model loading applies.
        for (JsonElement e : model.getAsJsonArray("elements")) {
            JsonObject element = e.getAsJsonObject();
            float[] from = GSON.fromJson(element.get("from"), float[].class), to = GSON.fromJson(element.get("to"), float[].class);
            for (Map.Entry<String, JsonElement> f : element.getAsJsonObject("faces").entrySet()) {
                JsonObject face = f.getValue().getAsJsonObject();
                String texture = face.get("texture").getAsString();
                while (texture.startsWith("#")) texture = model.getAsJsonObject("textures").get(texture.substring(1)).getAsString();
                Direction cull = face.has("cullface") ? Direction.valueOf(face.get("cullface").getAsString().toUpperCase(Locale.ROOT)) : null;
                int tintIndex = face.has("tintindex") ? face.get("tintindex").getAsInt() : -1;
                quads.computeIfAbsent(cull, d -> new ArrayList<>()).add(new BakedQuad(corners(f.getKey(), from, to), sprite(new ResourceLocation(texture)), tintIndex));
            }
        }
        return model(quads);
    }

    private static BakedModel model(Map<Direction, List<BakedQuad>> quads) {
        return new BakedModel() {
            public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return quads.getOrDefault(side, List.of()); }
        };
    }
    private static BakedModel missingModel() {
        List<BakedQuad> cube = new ArrayList<>();
        for (String face : CORNERS.keySet()) cube.add(new BakedQuad(corners(face, new float[3], new float[] {16, 16, 16}), MissingTextureAtlasSprite.SPRITE, -1));
        Map<Direction, List<BakedQuad>> quads = new HashMap<>();
        quads.put(null, cube);
        return model(quads);
    }
    private static float[] corners(String face, float[] from, float[] to) {
        float[] corners = new float[12];
        for (int i = 0; i < 12; i++) {
            int bound = CORNERS.get(face).charAt(i) - '0';
            corners[i] = (bound < 3 ? from[bound] : to[bound - 3]) / 16;
        }
        return corners;
    }

    private TextureAtlasSprite sprite(ResourceLocation texture) {
        return sprites.computeIfAbsent(texture, t -> {
            try (InputStream in = BlockRenderDispatcher.class.getResourceAsStream("/assets/" + t.m_135827_() + "/textures/" + t.m_135815_() + ".png")) {
                return in == null ? MissingTextureAtlasSprite.SPRITE : new TextureAtlasSprite(new SpriteContents(t, NativeImage.m_85058_(in)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }
}
