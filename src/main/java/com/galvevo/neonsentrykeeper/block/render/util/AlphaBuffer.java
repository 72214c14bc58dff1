/*
 * Fades whatever is drawn through a wrapped MultiBufferSource. Each consumer it hands out is a
 * Faded, which forwards every vertex call unchanged except the two four-int colour calls; in
 * those, alpha is scaled by a fixed factor and rounded.
 */
package com.galvevo.neonsentrykeeper.block.render.util;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class AlphaBuffer {
    private AlphaBuffer() {}

    /** A buffer source whose consumers multiply every vertex's alpha by alpha. */
    public static MultiBufferSource wrapTranslucent(MultiBufferSource source, float alpha) {
        // No consumer is cached. Every m_6299_ call wraps a fresh one from source, so the fade
        // applies to any render type asked for.
        return new MultiBufferSource() {
            @Override
            public VertexConsumer m_6299_(RenderType type) {
                return new Faded(source.m_6299_(type), alpha);
            }
        };
    }

    /**
     * Each forwarding method returns this rather than inner's result, so a chained vertex stays on
     * the wrapper and later colour calls in the chain are still faded.
     */
    private record Faded(VertexConsumer inner, float alpha) implements VertexConsumer {
        @Override public VertexConsumer m_5483_(double x, double y, double z) { inner.m_5483_(x, y, z); return this; }
        @Override public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) { inner.m_252986_(m, x, y, z); return this; }
        /**
         * Example: an alpha of 110 written at alpha 0.5 becomes 55. Red, green and blue pass
         * through unchanged.
         */
        @Override public VertexConsumer m_6122_(int r, int g, int b, int a) { inner.m_6122_(r, g, b, Math.round(a * alpha)); return this; }
        @Override public VertexConsumer m_7421_(float u, float v) { inner.m_7421_(u, v); return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { inner.m_7122_(u, v); return this; }
        @Override public VertexConsumer m_86008_(int overlay) { inner.m_86008_(overlay); return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { inner.m_7120_(u, v); return this; }
        @Override public VertexConsumer m_85969_(int light) { inner.m_85969_(light); return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { inner.m_5601_(x, y, z); return this; }
        @Override public VertexConsumer m_252939_(Matrix3f m, float x, float y, float z) { inner.m_252939_(m, x, y, z); return this; }
        @Override public void m_5752_() { inner.m_5752_(); }
        /**
         * Scaled like the four-int colour call above, so both colour paths fade alike.
         */
        @Override public void m_7404_(int r, int g, int b, int a) { inner.m_7404_(r, g, b, Math.round(a * alpha)); }
        @Override public void m_141991_() { inner.m_141991_(); }
    }
}
