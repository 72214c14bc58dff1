// Stand-in for Minecraft 1.20.1's MultiBufferSource: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    static MultiBufferSource.BufferSource m_109898_(BufferBuilder a0) { return null;}
    default VertexConsumer m_6299_(RenderType a0) { return null;}
    public static class BufferSource implements net.minecraft.client.renderer.MultiBufferSource {
        public BufferSource() {}
        public void m_109911_() {}
        public VertexConsumer m_6299_(RenderType a0) { return null;}
    }
}
