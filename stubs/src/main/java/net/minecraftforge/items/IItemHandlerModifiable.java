// Stand-in for Forge 47's IItemHandlerModifiable: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
