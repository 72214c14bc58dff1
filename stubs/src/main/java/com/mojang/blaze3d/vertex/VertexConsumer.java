// Stand-in for Mojang's (Minecraft 1.20.1) VertexConsumer: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /**
     * Minecraft leaves most of these abstract; here they do nothing, so calls a consumer doesn't
     * override are lost.
     */
    default VertexConsumer m_5483_(double x, double y, double z) { return this; }
    default VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    default VertexConsumer m_7421_(float u, float v) { return this; }
    default VertexConsumer m_7122_(int u, int v) { return this; }
    default VertexConsumer m_86008_(int overlay) { return this; }
    default VertexConsumer m_7120_(int u, int v) { return this; }
    default VertexConsumer m_85969_(int light) { return this; }
    default VertexConsumer m_5601_(float x, float y, float z) { return this; }
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    default void m_5752_() {}
    default void m_7404_(int r, int g, int b, int a) {}
    default void m_141991_() {}
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1));
        return m_5483_(v.x, v.y, v.z);
    }
}
