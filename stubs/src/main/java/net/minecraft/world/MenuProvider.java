// Stand-in for Minecraft 1.20.1's MenuProvider: only what neonsentrykeeper calls.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends net.minecraft.world.inventory.MenuConstructor {
    default Component m_5446_() { return null;}
}
