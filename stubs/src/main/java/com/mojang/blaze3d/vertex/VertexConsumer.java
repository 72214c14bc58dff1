// Stand-in for Mojang's (Minecraft 1.20.1) VertexConsumer: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public interface VertexConsumer {
    default VertexConsumer m_252939_(Matrix3f a0, float a1, float a2, float a3) { return null;}
    default VertexConsumer m_252986_(Matrix4f a0, float a1, float a2, float a3) { return null;}
    default void m_5752_() {}
    default VertexConsumer m_6122_(int a0, int a1, int a2, int a3) { return null;}
    default VertexConsumer m_7421_(float a0, float a1) { return null;}
    default VertexConsumer m_85969_(int a0) { return null;}
    default VertexConsumer m_86008_(int a0) { return null;}
}
