// Stand-in for Minecraft 1.20.1's TextureManager: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public TextureManager() {}
    public AbstractTexture m_118506_(ResourceLocation a0) { return null;}
    public void m_174784_(ResourceLocation a0) {}
}
