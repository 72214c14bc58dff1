// Stand-in for Forge 47's ItemStackHandler: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Fixed-size slot inventory over a NonNullList, saved as an Items list of slot-tagged stacks plus
 * a Size; deserializeNBT rebuilds the list and calls no onLoad hook after reading, where Forge's
 * class calls onLoad.
 */
public class ItemStackHandler implements IItemHandlerModifiable, net.minecraftforge.common.util.INBTSerializable<CompoundTag> {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) { stacks = NonNullList.m_122780_(size, ItemStack.f_41583_); }

    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }
    public int getSlotLimit(int slot) { return 64; }
    public boolean isItemValid(int slot, ItemStack stack) { return true; }
    protected void onContentsChanged(int slot) {}

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack in = stacks.get(slot);
        int n = Math.min(stack.m_41613_(), Math.min(getSlotLimit(slot), stack.m_41741_()) - in.m_41613_());
        if (stack.m_41619_() || n <= 0 || !isItemValid(slot, stack) || !in.m_41619_() && !ItemStack.m_150942_(in, stack)) return stack;
        ItemStack rest = stack.m_41777_(), put = rest.m_41620_(n);
        if (!simulate) {
            put.m_41764_(n + in.m_41613_());
            setStackInSlot(slot, put);
        }
        return rest;
    }

    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack rest = stacks.get(slot).m_41777_(), out = rest.m_41620_(Math.min(amount, rest.m_41741_()));
        if (!simulate && !out.m_41619_()) setStackInSlot(slot, rest.m_41619_() ? ItemStack.f_41583_ : rest);
        return out;
    }

    public CompoundTag serializeNBT() {
        ListTag items = new ListTag();
        for (int i = 0; i < stacks.size(); i++) {
            if (stacks.get(i).m_41619_()) continue;
            CompoundTag item = new CompoundTag();
            item.m_128405_("Slot", i);
            items.add(stacks.get(i).m_41739_(item));
        }
        CompoundTag nbt = new CompoundTag();
        nbt.m_128365_("Items", items);
        nbt.m_128405_("Size", stacks.size());
        return nbt;
    }

    public void deserializeNBT(CompoundTag nbt) {
        stacks = NonNullList.m_122780_(nbt.m_128425_("Size", 3) ? nbt.m_128451_("Size") : stacks.size(), ItemStack.f_41583_);
        for (Tag t : nbt.m_128437_("Items", 10)) {
            CompoundTag item = (CompoundTag) t;
            int slot = item.m_128451_("Slot");
            if (slot >= 0 && slot < stacks.size()) stacks.set(slot, ItemStack.m_41712_(item));
        }
    }
}
