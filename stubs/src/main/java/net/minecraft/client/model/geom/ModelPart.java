// Stand-in for Minecraft 1.20.1's ModelPart: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.List;
import java.util.Map;
import org.joml.Quaternionf;

public final class ModelPart {
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    public boolean f_104207_ = true;
    private final List<float[]> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<float[]> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }
    /**
     * A missing child gives null here, unlike the game, which throws NoSuchElementException.
     */
    public ModelPart m_171324_(String name) { return children.get(name); }
    public void m_104306_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        if (!f_104207_) return;
        pose.m_85836_();
        pose.m_252880_(f_104200_ / 16, f_104201_ / 16, f_104202_ / 16);
        pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        PoseStack.Pose last = pose.m_85850_();
        for (float[] cube : cubes) {
            for (int face = 0; face < 6; face++) {
                int axis = face / 2, u = (axis + 1) % 3, v = (axis + 2) % 3;
                float[] n = new float[3], p = new float[3];
                n[axis] = face % 2 == 0 ? -1 : 1;
                p[axis] = cube[axis + face % 2 * 3];
                for (int corner = 0; corner < 4; corner++) {
                    p[u] = cube[u + (corner == 1 || corner == 2 ? 3 : 0)];
                    p[v] = cube[v + (corner >= 2 ? 3 : 0)];
                    // Every vertex gets texture coordinates 0,0, unlike the game, which maps each
                    // face onto its part of the texture.
                    consumer.m_252986_(last.m_252922_(), p[0] / 16, p[1] / 16, p[2] / 16).m_6122_((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255))
                            .m_7421_(0, 0).m_86008_(overlay).m_85969_(light).m_252939_(last.m_252943_(), n[0], n[1], n[2]).m_5752_();
                }
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        pose.m_85849_();
    }
}
