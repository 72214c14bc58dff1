// Stand-in for Mojang's (Minecraft 1.20.1) RenderSystem: only what neonsentrykeeper calls.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    private static final float[] shaderColor = {1, 1, 1, 1};

    /**
     * Blend, shader and texture setters are empty here; Minecraft's versions set OpenGL state.
     */
    public static void defaultBlendFunc() {}
    public static void disableBlend() {}
    public static void enableBlend() {}
    public static void setShader(Supplier<ShaderInstance> shader) {}
    public static void setShaderTexture(int unit, ResourceLocation texture) {}
    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }
    public static float[] getShaderColor() { return shaderColor; }
}
