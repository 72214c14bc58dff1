// Stand-in for Minecraft 1.20.1's ItemEntity: only what neonsentrykeeper calls.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends net.minecraft.world.entity.Entity {
    public ItemEntity() {}
    public void m_32060_() {}
}
