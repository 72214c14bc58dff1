// Stand-in for Minecraft 1.20.1's Screen: only what neonsentrykeeper calls.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;

public abstract class Screen implements net.minecraft.client.gui.components.Renderable, net.minecraft.client.gui.components.events.GuiEventListener {
    public Screen() {}
    public Screen(Component a0) {}
    public Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    public Font f_96547_;
    public <T extends GuiEventListener & Renderable> T m_142416_(T a0) { return null;}
    public void m_280273_(GuiGraphics a0) {}
    protected boolean m_7043_() { return false;}
    public void m_7379_() {}
    protected void m_7856_() {}
    public void m_88315_(GuiGraphics a0, int a1, int a2, float a3) {}
    public static boolean m_96638_() { return false;}
    public static boolean m_96639_() { return false;}
}
