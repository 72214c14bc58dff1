// Stand-in for Minecraft 1.20.1's RenderType: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType {
    public RenderType() {}
    public static RenderType m_110436_(ResourceLocation a0, float a1, float a2) { return null;}
    public static RenderType m_110458_(ResourceLocation a0) { return null;}
    public static RenderType m_110467_(ResourceLocation a0) { return null;}
    public static RenderType m_110473_(ResourceLocation a0) { return null;}
    public static RenderType m_285907_() { return null;}
    public static RenderType m_286086_() { return null;}
}
