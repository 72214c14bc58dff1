// Stand-in for Minecraft 1.20.1's AbstractTexture: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture {
    public boolean blur, mipmap;

    public void m_117960_(boolean blur, boolean mipmap) { this.blur = blur; this.mipmap = mipmap; }
}
