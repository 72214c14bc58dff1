// Stand-in for Minecraft 1.20.1's Container: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    default boolean m_7013_(int a0, ItemStack a1) { return false;}
}
