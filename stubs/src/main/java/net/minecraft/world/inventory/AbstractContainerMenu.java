// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    public final MenuType<?> menuType;
    public AbstractContainerMenu clientMenu;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        f_38840_ = containerId;
    }

    public abstract boolean m_6875_(Player player);
    public abstract ItemStack m_7648_(Player player, int index);
    public boolean m_6366_(Player player, int id) { return false; }
    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { carried = stack; }

    public Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    public static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64, true);
    }

    public void m_150399_(int slotId, int button, ClickType type, Player player) {
        // Any negative id is ignored here, while vanilla drops the carried stack when a click
        // lands outside the window (id -999).
        if (slotId < 0) return;
        Slot slot = f_38839_.get(slotId);
        ItemStack in = slot.m_7993_();
        if (type == ClickType.QUICK_MOVE) {
            if (slot.m_8010_(player)) {
                for (ItemStack moved = m_7648_(player, slotId); !moved.m_41619_() && slot.m_7993_().m_41720_() == moved.m_41720_(); moved = m_7648_(player, slotId)) {}
            }
            return;
        }
        if (!in.m_41619_() && !slot.m_8010_(player)) return;
        if (carried.m_41619_()) {
            if (!in.m_41619_()) {
                carried = slot.m_6201_(button == 0 ? in.m_41613_() : (in.m_41613_() + 1) / 2);
                slot.m_142406_(player, carried);
            }
        } else if (slot.m_5857_(carried)) {
            int max = Math.min(slot.m_6641_(), carried.m_41741_());
            if (in.m_41619_() || ItemStack.m_150942_(in, carried)) {
                int n = Math.min(button == 0 ? carried.m_41613_() : 1, max - in.m_41613_());
                ItemStack placed = carried.m_41620_(n);
                placed.m_41764_(n + in.m_41613_());
                slot.m_5852_(placed);
            } else if (carried.m_41613_() <= max) {
                slot.m_5852_(carried);
                carried = in;
            }
        }
        slot.m_6654_();
    }

    public boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            Slot slot = f_38839_.get(reverse ? start + end - 1 - i : i);
            ItemStack in = slot.m_7993_();
            int n = Math.min(stack.m_41613_(), Math.min(slot.m_6641_(), stack.m_41741_()) - in.m_41613_());
            if (!in.m_41619_() && ItemStack.m_150942_(stack, in) && n > 0) {
                in.m_41764_(in.m_41613_() + n);
                stack.m_41774_(n);
                slot.m_6654_();
                moved = true;
            }
        }
        for (int i = start; i < end && !stack.m_41619_(); i++) {
            Slot slot = f_38839_.get(reverse ? start + end - 1 - i : i);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                // An empty slot takes up to the slot's fixed 64 here, not the smaller of the slot
                // and item limits as vanilla does.
                slot.m_5852_(stack.m_41620_(slot.m_6641_()));
                return true;
            }
        }
        return moved;
    }

    /**
     * Copies the carried stack and changed slots straight into the paired client menu, where
     * vanilla sends them to the client as packets through the menu's synchronizer.
     */
    public void m_38946_() {
        if (clientMenu == null) return;
        clientMenu.carried = carried.m_41777_();
        for (int i = 0; i < f_38839_.size(); i++) {
            ItemStack stack = f_38839_.get(i).m_7993_();
            Slot remote = clientMenu.f_38839_.get(i);
            if (!ItemStack.m_41728_(stack, remote.m_7993_())) remote.m_5852_(stack.m_41777_());
        }
    }

    public void m_6877_(Player player) {
        if (!carried.m_41619_() && !player.m_150109_().m_36054_(carried)) player.m_36176_(carried, false);
        carried = ItemStack.f_41583_;
    }
}
