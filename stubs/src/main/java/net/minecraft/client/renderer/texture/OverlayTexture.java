// Stand-in for Minecraft 1.20.1's OverlayTexture: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.texture;


public class OverlayTexture {
    public OverlayTexture() {}
    public static int f_118083_;
}
