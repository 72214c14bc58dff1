// Stand-in for Forge 47's SlotItemHandler: only what neonsentrykeeper calls.
package net.minecraftforge.items;

import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends net.minecraft.world.inventory.Slot {
    public SlotItemHandler() {}
    public SlotItemHandler(IItemHandler a0, int a1, int a2, int a3) {}
}
