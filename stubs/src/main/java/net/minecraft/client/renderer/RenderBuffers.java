// Stand-in for Minecraft 1.20.1's RenderBuffers: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;


public class RenderBuffers {
    public RenderBuffers() {}
    public MultiBufferSource.BufferSource m_110104_() { return null;}
}
