// Stand-in for Minecraft 1.20.1's MultiBufferSource: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static MultiBufferSource.BufferSource m_109898_(BufferBuilder builder) { return new BufferSource(builder); }

    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public int drawnVertices;
        private final BufferBuilder shared;

        public BufferSource(BufferBuilder shared) { this.shared = shared; }
        public BufferSource() { this(null); }
        /**
         * Minecraft's flushes when the type changes; here each type just gets the shared builder,
         * or a new one.
         */
        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> shared != null ? shared : new BufferBuilder()); }
        public void m_109911_() {
            for (BufferBuilder b : buffers.values()) { drawnVertices += b.vertices.size(); BufferUploader.m_231202_(b.m_231175_()); }
        }
    }
}
