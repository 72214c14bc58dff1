// Stand-in for Minecraft 1.20.1's ResourceManager: only what neonsentrykeeper calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    default Optional<Resource> m_213713_(ResourceLocation a0) { return null;}
}
