// Stand-in for Forge 47's IItemHandler: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    default ItemStack extractItem(int a0, int a1, boolean a2) { return null;}
    default int getSlots() { return 0;}
    default ItemStack getStackInSlot(int a0) { return null;}
}
