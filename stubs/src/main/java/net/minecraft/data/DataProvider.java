// Stand-in for Minecraft 1.20.1's DataProvider: writes its files, returns them.
package net.minecraft.data;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

public interface DataProvider {
    List<Path> run() throws IOException;
}
