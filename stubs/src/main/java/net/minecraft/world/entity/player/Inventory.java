// Stand-in for Minecraft 1.20.1's Inventory: only what neonsentrykeeper calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;

public class Inventory implements net.minecraft.world.Container {
    public Inventory() {}
    public NonNullList<ItemStack> f_35974_;
    public NonNullList<ItemStack> f_35976_;
    public Player f_35978_;
    public boolean m_36054_(ItemStack a0) { return false;}
    public void m_6596_() {}
}
