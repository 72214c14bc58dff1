// Stand-in for Minecraft 1.20.1's SpriteContents: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SpriteContents {
    public SpriteContents() {}
    public int m_245330_() { return 0;}
    public ResourceLocation m_246162_() { return null;}
    public int m_246492_() { return 0;}
}
