// Stand-in for Minecraft 1.20.1's SimpleContainer: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements net.minecraft.world.Container {
    public SimpleContainer() {}
    public SimpleContainer(int a0) {}
    public void m_6211_() {}
    public void m_6596_() {}
    public int m_6643_() { return 0;}
    public void m_6836_(int a0, ItemStack a1) {}
    public ItemStack m_8016_(int a0) { return null;}
    public ItemStack m_8020_(int a0) { return null;}
}
