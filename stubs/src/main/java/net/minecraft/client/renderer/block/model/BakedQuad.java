// Stand-in for Minecraft 1.20.1's BakedQuad: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final TextureAtlasSprite sprite;
    private final int tintIndex;

    public BakedQuad(TextureAtlasSprite sprite, int tintIndex) { this.sprite = sprite; this.tintIndex = tintIndex; }
    public int m_111305_() { return tintIndex; }
    public TextureAtlasSprite m_173410_() { return sprite; }
}
