// Stand-in for Minecraft 1.20.1's Inventory: only what neonsentrykeeper calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory implements net.minecraft.world.Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) { f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); }

    public boolean m_36054_(ItemStack stack) {
        // Only the 36 main slots are searched, stacking first and then filling empty ones; the
        // public add tries the selected and offhand stacks first.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack in = f_35974_.get(i);
                if (pass == 1 && in.m_41619_()) f_35974_.set(i, stack.m_41620_(stack.m_41741_()));
                else if (pass == 0 && !in.m_41619_() && ItemStack.m_150942_(in, stack)) {
                    int n = Math.min(stack.m_41613_(), in.m_41741_() - in.m_41613_());
                    in.m_41764_(in.m_41613_() + n);
                    stack.m_41774_(n);
                }
            }
        }
        return stack.m_41619_();
    }

    public int m_6643_() { return 41; }

    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    // As the inventory sync does: the other's changed stacks copied in, and its selected slot.
    public void copyFrom(Inventory from) {
        for (int i = 0; i < m_6643_(); i++) if (!ItemStack.m_41728_(m_8020_(i), from.m_8020_(i))) m_6836_(i, from.m_8020_(i).m_41777_());
        f_35977_ = from.f_35977_;
    }

    public ItemStack m_7407_(int slot, int amount) { return m_8020_(slot).m_41620_(amount); }
    /**
     * Does nothing here; the public inventory counts each change.
     */
    public void m_6596_() {}
}
