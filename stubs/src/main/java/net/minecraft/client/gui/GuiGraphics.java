// Stand-in for Minecraft 1.20.1's GuiGraphics: only what neonsentrykeeper calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import java.util.Optional;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.tooltip.TooltipComponent;

public class GuiGraphics {
    public GuiGraphics() {}
    public int m_280056_(Font a0, String a1, int a2, int a3, int a4, boolean a5) { return 0;}
    public MultiBufferSource.BufferSource m_280091_() { return null;}
    public void m_280163_(ResourceLocation a0, int a1, int a2, float a3, float a4, int a5, int a6, int a7, int a8) {}
    public PoseStack m_280168_() { return null;}
    public void m_280246_(float a0, float a1, float a2, float a3) {}
    public int m_280430_(Font a0, Component a1, int a2, int a3, int a4) { return 0;}
    public void m_280509_(int a0, int a1, int a2, int a3, int a4) {}
    public void m_280557_(Font a0, Component a1, int a2, int a3) {}
    public void m_280588_(int a0, int a1, int a2, int a3) {}
    public int m_280614_(Font a0, Component a1, int a2, int a3, int a4, boolean a5) { return 0;}
    public void m_280618_() {}
    public void m_280653_(Font a0, Component a1, int a2, int a3, int a4) {}
    public void m_280677_(Font a0, List<Component> a1, Optional<TooltipComponent> a2, int a3, int a4) {}
    public void m_285978_(RenderType a0, int a1, int a2, int a3, int a4, int a5, int a6, int a7) {}
    public void m_280480_(ItemStack a0, int a1, int a2) {}
    public void renderTooltip(Font a0, List<Component> a1, Optional<TooltipComponent> a2, ItemStack a3, int a4, int a5) {}
}
