// Stand-in for Minecraft 1.20.1's ItemLike: only what neonsentrykeeper calls.
package net.minecraft.world.level;


public interface ItemLike {
    net.minecraft.world.item.Item m_5456_();
}
