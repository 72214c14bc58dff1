// Stand-in for Minecraft 1.20.1's MenuScreens: only what neonsentrykeeper calls.
package net.minecraft.client.gui.screens;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    public MenuScreens() {}
    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> a0, MenuScreens.ScreenConstructor<M,U> a1) {}
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U m_96214_(T a0, Inventory a1, Component a2);
    }
}
