// Stand-in for Forge 47's ItemStackHandler: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements net.minecraftforge.items.IItemHandlerModifiable, net.minecraftforge.common.util.INBTSerializable<net.minecraft.nbt.CompoundTag> {
    public ItemStackHandler() {}
    public ItemStackHandler(int a0) {}
    protected int getSlotLimit(int a0) { return 0;}
    public ItemStack getStackInSlot(int a0) { return null;}
    protected boolean isItemValid(int a0, ItemStack a1) { return false;}
    protected void onContentsChanged(int a0) {}
    public void setStackInSlot(int a0, ItemStack a1) {}
}
