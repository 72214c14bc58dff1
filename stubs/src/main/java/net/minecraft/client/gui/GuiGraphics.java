// Stand-in for Minecraft 1.20.1's GuiGraphics: only what neonsentrykeeper calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> strings = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public PoseStack m_280168_() { return pose; }
    public MultiBufferSource.BufferSource m_280091_() { return bufferSource; }
    public void m_280246_(float r, float g, float b, float a) { RenderSystem.setShaderColor(r, g, b, a); }
    /**
     * This call and the four below it draw or clip nothing here, unlike Minecraft's GuiGraphics.
     */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {}
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {}
    public void m_285978_(RenderType type, int x1, int y1, int x2, int y2, int colorFrom, int colorTo, int z) {}
    public void m_280588_(int x1, int y1, int x2, int y2) {}
    public void m_280618_() {}
    /**
     * Text is only recorded in strings here, and colour, position and shadow are ignored;
     * Minecraft draws the text.
     */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        strings.add(text);
        return x + font.m_92895_(text);
    }
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { return m_280056_(font, text.m_6111_(), x, y, color, shadow); }
    public int m_280430_(Font font, Component text, int x, int y, int color) { return m_280614_(font, text, x, y, color, true); }
    public void m_280653_(Font font, Component text, int x, int y, int color) { m_280430_(font, text, x - font.m_92852_(text) / 2, y, color); }
    public void m_280557_(Font font, Component text, int x, int y) { strings.add(text.m_6111_()); }
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) { lines.forEach(line -> strings.add(line.m_6111_())); }
    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, ItemStack stack, int x, int y) { m_280677_(font, lines, image, x, y); }
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        items.add(stack);
        ItemRenderer renderer = Minecraft.m_91087_().m_91291_();
        renderer.m_115143_(stack, ItemDisplayContext.GUI, false, pose, bufferSource, 0xF000F0, OverlayTexture.f_118083_, renderer.m_174264_(stack, null, null, 0));
    }
}
