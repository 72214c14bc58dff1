// Stand-in for Minecraft 1.20.1's DataGenerator (with Forge's addProvider): only what neonsentrykeeper calls.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /**
     * Unlike the game's, this returns the written paths and keeps no hash cache.
     */
    public List<Path> run() throws IOException {
        List<Path> written = new ArrayList<>();
        for (DataProvider p : providers) written.addAll(p.run());
        return written;
    }
}
