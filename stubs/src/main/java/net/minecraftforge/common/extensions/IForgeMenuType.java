// Stand-in for Forge 47's IForgeMenuType: only what neonsentrykeeper calls.
package net.minecraftforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.IContainerFactory;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> a0) { return null;}
}
