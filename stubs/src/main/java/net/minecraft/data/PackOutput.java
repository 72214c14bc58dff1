// Stand-in for Minecraft 1.20.1's PackOutput: only what neonsentrykeeper calls.
package net.minecraft.data;

import java.nio.file.Path;

public class PackOutput {
    public final Path outputFolder;

    public PackOutput(Path outputFolder) { this.outputFolder = outputFolder; }
}
