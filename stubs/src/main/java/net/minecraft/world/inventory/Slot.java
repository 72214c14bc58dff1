// Stand-in for Minecraft 1.20.1's Slot: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public class Slot {
    public Slot() {}
    public Slot(Container a0, int a1, int a2, int a3) {}
    public void m_142406_(Player a0, ItemStack a1) {}
    public void m_5852_(ItemStack a0) {}
    protected boolean m_5857_(ItemStack a0) { return false;}
    protected int m_6641_() { return 0;}
    public void m_6654_() {}
    public boolean m_6657_() { return false;}
    public ItemStack m_7993_() { return null;}
    protected boolean m_8010_(Player a0) { return false;}
    public int f_40220_;
    public int f_40221_;
}
