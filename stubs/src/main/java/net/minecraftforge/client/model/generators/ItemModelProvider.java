// Stand-in for Forge 47's ItemModelProvider: only what neonsentrykeeper calls.
package net.minecraftforge.client.model.generators;

import com.google.gson.GsonBuilder;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

public abstract class ItemModelProvider implements DataProvider {
    private final PackOutput output;
    private final String modid;
    private final Map<String, ItemModelBuilder> models = new LinkedHashMap<>();

    /**
     * The helper is ignored: parent models are never checked to exist, as Forge does.
     */
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
    }

    protected abstract void registerModels();

    public ResourceLocation mcLoc(String path) { return new ResourceLocation("minecraft", path); }

    public ItemModelBuilder withExistingParent(String name, ResourceLocation parent) {
        ItemModelBuilder builder = models.computeIfAbsent(name, n -> new ItemModelBuilder());
        builder.json.addProperty("parent", parent.toString());
        return builder;
    }

    /**
     * Writes files directly; Forge's returns a future and saves via a cache.
     */
    public List<Path> run() throws IOException {
        registerModels();
        List<Path> written = new ArrayList<>();
        for (Map.Entry<String, ItemModelBuilder> e : models.entrySet()) {
            Path file = output.outputFolder.resolve("assets/" + modid + "/models/item/" + e.getKey() + ".json");
            Files.createDirectories(file.getParent());
            written.add(Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(e.getValue().json)));
        }
        return written;
    }
}
