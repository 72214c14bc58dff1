// Stand-in for Minecraft 1.20.1's ItemColors: only what neonsentrykeeper calls.
package net.minecraft.client.color.item;

import net.minecraft.world.level.ItemLike;

public class ItemColors {
    public ItemColors() {}
    public void m_92689_(ItemColor a0, ItemLike... a1) {}
}
