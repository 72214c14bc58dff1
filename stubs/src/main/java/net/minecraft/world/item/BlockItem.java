// Stand-in for Minecraft 1.20.1's BlockItem: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionResult;

public class BlockItem extends net.minecraft.world.item.Item {
    public BlockItem() {}
    public BlockItem(Block a0, Item.Properties a1) {}
    public static CompoundTag m_186336_(ItemStack a0) { return null;}
    public InteractionResult m_40576_(BlockPlaceContext a0) { return null;}
}
