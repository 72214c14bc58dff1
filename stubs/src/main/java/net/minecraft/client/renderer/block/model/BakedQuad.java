// Stand-in for Minecraft 1.20.1's BakedQuad: only what neonsentrykeeper calls, and the face's corners that the renderers put through.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class BakedQuad {
    private final float[] corners; // x, y, z of the face's four corners, in block units
    private final TextureAtlasSprite sprite;
    private final int tintIndex;

    public BakedQuad(float[] corners, TextureAtlasSprite sprite, int tintIndex) { this.corners = corners; this.sprite = sprite; this.tintIndex = tintIndex; }
    public int m_111305_() { return tintIndex; }
    public TextureAtlasSprite m_173410_() { return sprite; }

    /** Puts the four corners through the consumer with the pose, in the colour's RGB. */
    public void put(PoseStack pose, VertexConsumer consumer, int rgb) {
        for (int i = 0; i < 12; i += 3)
            consumer.m_252986_(pose.m_85850_().m_252922_(), corners[i], corners[i + 1], corners[i + 2]).m_6122_(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF, 255).m_5752_();
    }
}
