// Stand-in for Mojang's (Minecraft 1.20.1) RenderSystem: only what neonsentrykeeper calls.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.client.renderer.ShaderInstance;
import java.util.function.Supplier;

public class RenderSystem {
    public RenderSystem() {}
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
    public static void enableBlend() {}
    public static void setShader(Supplier<ShaderInstance> a0) {}
    public static void setShaderColor(float a0, float a1, float a2, float a3) {}
    public static void setShaderTexture(int a0, ResourceLocation a1) {}
}
