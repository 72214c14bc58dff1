// Stand-in for Minecraft 1.20.1's AbstractWidget: only what neonsentrykeeper calls.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;

public abstract class AbstractWidget implements net.minecraft.client.gui.components.Renderable, net.minecraft.client.gui.components.events.GuiEventListener {
    public AbstractWidget() {}
    public AbstractWidget(int a0, int a1, int a2, int a3, Component a4) {}
    public int f_93618_;
    public int f_93619_;
    public boolean f_93622_;
    public boolean f_93623_;
    protected void m_168797_(NarrationElementOutput a0) {}
    public int m_252754_() { return 0;}
    public int m_252907_() { return 0;}
    protected void m_5716_(double a0, double a1) {}
    public boolean m_6050_(double a0, double a1, double a2) { return false;}
    protected void m_87963_(GuiGraphics a0, int a1, int a2, float a3) {}
    public void m_93692_(boolean a0) {}
}
