// Stand-in for Minecraft 1.20.1's Screen: only what neonsentrykeeper calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public abstract class Screen implements Renderable, GuiEventListener {
    public static boolean shiftDown, controlDown;
    public final Component f_96539_;
    public Minecraft f_96541_;
    public int f_96543_, f_96544_;
    public Font f_96547_;
    public final List<Renderable> renderables = new ArrayList<>();
    public final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { f_96539_ = title; }
    /**
     * Read from static fields set by the caller, not from the keyboard state as in the game.
     */
    public static boolean m_96638_() { return shiftDown; }
    public static boolean m_96639_() { return controlDown; }
    public final void init(Minecraft minecraft, int width, int height) {
        f_96541_ = minecraft; f_96547_ = minecraft.font; f_96543_ = width; f_96544_ = height;
        renderables.clear();
        children.clear();
        m_7856_();
    }
    protected void m_7856_() {}
    public void tick() {}
    public void removed() {}
    public <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable r : renderables) r.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
    public void m_280273_(GuiGraphics graphics) {}
    public boolean m_6375_(double x, double y, int button) { return children.stream().anyMatch(c -> c.m_6375_(x, y, button)); }
    public boolean m_6348_(double x, double y, int button) { return children.stream().anyMatch(c -> c.m_6348_(x, y, button)); }
    public boolean m_7979_(double x, double y, int button, double dx, double dy) { return children.stream().anyMatch(c -> c.m_7979_(x, y, button, dx, dy)); }
    public boolean m_6050_(double x, double y, double delta) { return children.stream().anyMatch(c -> c.m_6050_(x, y, delta)); }
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Other keys go nowhere here, where the game also moves focus on Tab and arrow keys and
        // passes keys to the focused child.
        if (keyCode != 256) return false;
        m_7379_();
        return true;
    }
    public boolean m_7043_() { return true; }
    public void m_7379_() { f_96541_.m_91152_(null); }
}
