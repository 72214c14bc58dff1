// Stand-in for Minecraft 1.20.1's MenuProvider: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
    Component m_5446_();
}
