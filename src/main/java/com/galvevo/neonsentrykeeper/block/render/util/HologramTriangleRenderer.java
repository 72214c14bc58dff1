/*
 * Draws one translucent cyan inverted pyramid with a plain white texture, so its colour comes only
 * from the vertices. Each of the four sides is sent as a quad whose two lower corners both sit on
 * the apex, so it shows as a triangle. The pose is pushed, scaled by the inverse of parentScale
 * and popped again, which leaves the caller's pose as it was.
 */
package com.galvevo.neonsentrykeeper.block.render.util;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public final class HologramTriangleRenderer {
    private static final ResourceLocation WHITE_TEX = new ResourceLocation("minecraft", "textures/misc/white.png");
    private static final float HEIGHT = 0.35f;
    private static final float HALF = 0.25f;
    private static final float[] CORNER_X = {-HALF, HALF, HALF, -HALF};
    private static final float[] CORNER_Z = {-HALF, -HALF, HALF, HALF};

    private HologramTriangleRenderer() {}

    /** Apex at the origin, square base above; same world size whatever parentScale. */
    public static void renderInvertedCyanPyramid(PoseStack poseStack, MultiBufferSource buffers, float parentScale) {
        // Undoes the parent's scale: a parentScale of 2 gives s = 0.5, so the 0.5-wide base keeps
        // its size in the world.
        float s = 1.0f / parentScale;
        poseStack.m_85836_();
        poseStack.m_85841_(s, s, s);
        Matrix4f mat = poseStack.m_85850_().m_252922_();
        Matrix3f nrm = poseStack.m_85850_().m_252943_();
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(WHITE_TEX));
        for (int i = 0; i < 4; i++) {
            int j = (i + 1) % 4;
            // Summing a side's two corners points outward from that side, so side 0 gives (0,
            // -0.5); vertex then tilts the normal downward with its fixed -HALF y.
            float nx = CORNER_X[i] + CORNER_X[j];
            float nz = CORNER_Z[i] + CORNER_Z[j];
            // each side is a quad with its two lower corners on the apex
            vertex(vc, mat, nrm, 0f, 0f, 0f, nx, nz);
            vertex(vc, mat, nrm, 0f, 0f, 0f, nx, nz);
            vertex(vc, mat, nrm, CORNER_X[j], HEIGHT, CORNER_Z[j], nx, nz);
            vertex(vc, mat, nrm, CORNER_X[i], HEIGHT, CORNER_Z[i], nx, nz);
        }
        poseStack.m_85849_();
    }

    private static void vertex(VertexConsumer vc, Matrix4f mat, Matrix3f nrm, float x, float y, float z, float nx, float nz) {
        vc.m_252986_(mat, x, y, z).m_6122_(64, 240, 255, 110).m_7421_(0f, 0f)
                .m_86008_(OverlayTexture.f_118083_).m_85969_(15728880).m_252939_(nrm, nx, -HALF, nz).m_5752_();
    }
}
