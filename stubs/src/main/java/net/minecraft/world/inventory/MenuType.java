// Stand-in for Minecraft 1.20.1's MenuType: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;


public class MenuType<T extends AbstractContainerMenu> {
    public MenuType() {}
}
