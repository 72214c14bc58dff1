// Stand-in for Minecraft 1.20.1's ItemStack: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ItemLike;

public class ItemStack {
    public ItemStack() {}
    public ItemStack(ItemLike a0) {}
    public ItemStack(ItemLike a0, int a1) {}
    public static ItemStack f_41583_;
    public static boolean m_150942_(ItemStack a0, ItemStack a1) { return false;}
    public boolean m_150930_(Item a0) { return false;}
    public int m_41613_() { return 0;}
    public boolean m_41619_() { return false;}
    public static ItemStack m_41712_(CompoundTag a0) { return null;}
    public Item m_41720_() { return null;}
    public void m_41721_(int a0) {}
    public CompoundTag m_41737_(String a0) { return null;}
    public CompoundTag m_41739_(CompoundTag a0) { return null;}
    public void m_41751_(CompoundTag a0) {}
    public void m_41764_(int a0) {}
    public int m_41773_() { return 0;}
    public void m_41774_(int a0) {}
    public int m_41776_() { return 0;}
    public ItemStack m_41777_() { return null;}
    public boolean m_41782_() { return false;}
    public CompoundTag m_41783_() { return null;}
    public CompoundTag m_41784_() { return null;}
}
