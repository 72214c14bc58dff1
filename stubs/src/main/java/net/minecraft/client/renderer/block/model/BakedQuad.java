// Stand-in for Minecraft 1.20.1's BakedQuad: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    public BakedQuad() {}
    public int m_111305_() { return 0;}
    public TextureAtlasSprite m_173410_() { return null;}
}
