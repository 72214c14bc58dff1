// Stand-in only, beside StandInLauncher: reads the JSON files of the mod's (and the tests') resources from the classpath, as the game's resource and data packs would.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public final class StandInResources {
    private StandInResources() {}

    /** The JSON object at that path under the classpath's root (e.g. "assets/minecraft/models/block/stone.json"), or null where there is none. */
    public static JsonObject json(String path) {
        try (InputStream in = StandInResources.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
