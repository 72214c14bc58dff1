// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;


public class TextureAtlasSprite {
    public TextureAtlasSprite() {}
    public int getPixelRGBA(int a0, int a1, int a2) { return 0;}
    public SpriteContents m_245424_() { return null;}
}
