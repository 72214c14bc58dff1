// Stand-in for Minecraft 1.20.1's MissingTextureAtlasSprite: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import net.minecraft.resources.ResourceLocation;

public final class MissingTextureAtlasSprite {
    private static final ResourceLocation LOCATION = new ResourceLocation("minecraft", "missingno");
    /**
     * The game's class has no such ready-made sprite field.
     */
    public static final TextureAtlasSprite SPRITE = new TextureAtlasSprite(new SpriteContents(LOCATION, new NativeImage(16, 16, true)));

    public static ResourceLocation m_118071_() { return LOCATION; }
}
