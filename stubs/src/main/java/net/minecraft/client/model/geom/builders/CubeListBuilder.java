// Stand-in for Minecraft 1.20.1's CubeListBuilder: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    final List<float[]> cubes = new ArrayList<>();

    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }
    /**
     * The offset is ignored; in the game it sets later cubes' texture coordinates.
     */
    public CubeListBuilder m_171514_(int u, int v) { return this; }
    public CubeListBuilder m_171481_(float x, float y, float z, float width, float height, float depth) { return m_171488_(x, y, z, width, height, depth, CubeDeformation.f_171458_); }
    public CubeListBuilder m_171488_(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) {
        float g = deformation.grow();
        cubes.add(new float[] {x - g, y - g, z - g, x + width + g, y + height + g, z + depth + g});
        return this;
    }
}
