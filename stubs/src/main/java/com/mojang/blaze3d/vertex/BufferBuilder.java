// Stand-in for Mojang's (Minecraft 1.20.1) BufferBuilder: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;


public class BufferBuilder implements com.mojang.blaze3d.vertex.VertexConsumer {
    public BufferBuilder() {}
    public void m_166779_(VertexFormat.Mode a0, VertexFormat a1) {}
    public BufferBuilder.RenderedBuffer m_231175_() { return null;}
    public VertexConsumer m_5483_(double a0, double a1, double a2) { return null;}
    public static class RenderedBuffer {
        public RenderedBuffer() {}
    }
}
