// Stand-in for Minecraft 1.20.1's Containers: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public Containers() {}
    public static void m_18992_(Level a0, double a1, double a2, double a3, ItemStack a4) {}
}
