// Stand-in for Forge 47's IClientItemExtensions: only what neonsentrykeeper calls.
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    static IClientItemExtensions of(Item item) { return item.clientExtensions; }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
