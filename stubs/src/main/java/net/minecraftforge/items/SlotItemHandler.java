// Stand-in for Forge 47's SlotItemHandler: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler handler;

    public SlotItemHandler(IItemHandler handler, int index, int x, int y) {
        super(new SimpleContainer(0), index, x, y);
        this.handler = handler;
    }

    public ItemStack m_7993_() { return handler.getStackInSlot(slot); }
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) handler).setStackInSlot(slot, stack);
        m_6654_();
    }
    public ItemStack m_6201_(int amount) { return handler.extractItem(slot, amount, false); }
    public boolean m_5857_(ItemStack stack) { return !stack.m_41619_() && handler.isItemValid(slot, stack); }
    public boolean m_8010_(Player player) { return !handler.extractItem(slot, 1, true).m_41619_(); }
    /**
     * Only the plain slot limit is forwarded; Forge also overrides the per-stack maximum through a
     * simulated insert.
     */
    public int m_6641_() { return handler.getSlotLimit(slot); }
}
