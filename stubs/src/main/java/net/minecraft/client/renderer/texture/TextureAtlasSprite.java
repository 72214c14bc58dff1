// Stand-in for Minecraft 1.20.1's TextureAtlasSprite: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) { this.contents = contents; }
    public SpriteContents m_245424_() { return contents; }
    public int getPixelRGBA(int frame, int x, int y) { return contents.image.m_84985_(x, y); }
}
