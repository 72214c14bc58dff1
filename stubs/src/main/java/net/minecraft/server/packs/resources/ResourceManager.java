// Stand-in for Minecraft 1.20.1's ResourceManager: only what neonsentrykeeper calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /**
     * This stub only looks under assets/ on the class path; Minecraft's manager reads from the
     * loaded packs.
     */
    default Optional<Resource> m_213713_(ResourceLocation location) {
        return Optional.ofNullable(ResourceManager.class.getClassLoader().getResource("assets/" + location.m_135827_() + "/" + location.m_135815_())).map(Resource::new);
    }
}
