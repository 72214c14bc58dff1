// Stand-in for Minecraft 1.20.1's ContainerHelper: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;

public class ContainerHelper {
    public ContainerHelper() {}
    public static CompoundTag m_18973_(CompoundTag a0, NonNullList<ItemStack> a1) { return null;}
    public static void m_18980_(CompoundTag a0, NonNullList<ItemStack> a1) {}
}
