// Stand-in for Minecraft 1.20.1's MissingTextureAtlasSprite: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class MissingTextureAtlasSprite {
    public MissingTextureAtlasSprite() {}
    public static ResourceLocation m_118071_() { return null;}
}
