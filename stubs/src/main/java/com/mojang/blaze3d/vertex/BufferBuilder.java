// Stand-in for Mojang's (Minecraft 1.20.1) BufferBuilder: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;
    private int argb = -1;

    /**
     * begin ignores mode and format here and only empties the list; Minecraft's BufferBuilder lays
     * out vertices by that format.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }
    public BufferBuilder.RenderedBuffer m_231175_() {
        RenderedBuffer done = new RenderedBuffer(List.copyOf(vertices));
        vertices.clear();
        return done;
    }
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x; this.y = (float) y; this.z = (float) z; argb = -1;
        return this;
    }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { argb = a << 24 | r << 16 | g << 8 | b; return this; }
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    public void m_5752_() { vertices.add(new Vertex(x, y, z, argb, u, v)); }

    public record Vertex(float x, float y, float z, int argb, float u, float v) {}
    public record RenderedBuffer(List<Vertex> vertices) {}
}
