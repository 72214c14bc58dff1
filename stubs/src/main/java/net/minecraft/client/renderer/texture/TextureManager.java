// Stand-in for Minecraft 1.20.1's TextureManager: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    /**
     * Unlike Minecraft, which loads the image for an unknown location, this registers an empty
     * texture.
     */
    public AbstractTexture m_118506_(ResourceLocation location) { return textures.computeIfAbsent(location, l -> new AbstractTexture() {}); }
    public void m_174784_(ResourceLocation location) { m_118506_(location); }
}
