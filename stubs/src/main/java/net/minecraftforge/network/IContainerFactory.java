// Stand-in for Forge 47's IContainerFactory: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;

public interface IContainerFactory<T extends AbstractContainerMenu> {
    T create(int a0, Inventory a1, FriendlyByteBuf a2);
}
