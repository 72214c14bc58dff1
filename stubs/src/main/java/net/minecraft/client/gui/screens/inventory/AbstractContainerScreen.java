// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: only what neonsentrykeeper calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends net.minecraft.client.gui.screens.Screen implements net.minecraft.client.gui.screens.inventory.MenuAccess<T> {
    public AbstractContainerScreen() {}
    public AbstractContainerScreen(T a0, Inventory a1, Component a2) {}
    public void m_181908_() {}
    public Component f_169604_;
    public int f_97726_;
    public int f_97727_;
    public int f_97728_;
    public int f_97729_;
    public int f_97730_;
    public int f_97731_;
    public T f_97732_;
    public int f_97735_;
    public int f_97736_;
    public int getSlotColor(int a0) { return 0;}
    public Slot getSlotUnderMouse() { return null;}
    protected void m_280003_(GuiGraphics a0, int a1, int a2) {}
    public void m_280072_(GuiGraphics a0, int a1, int a2) {}
    protected void m_7286_(GuiGraphics a0, float a1, int a2, int a3) {}
}
