// Stand-in for Forge 47's ForgeRegistries: only what neonsentrykeeper calls.
package net.minecraftforge.registries;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.inventory.MenuType;

public class ForgeRegistries {
    public ForgeRegistries() {}
    public static IForgeRegistry<Block> BLOCKS;
    public static IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES;
    public static IForgeRegistry<EntityType<?>> ENTITY_TYPES;
    public static IForgeRegistry<Item> ITEMS;
    public static IForgeRegistry<MenuType<?>> MENU_TYPES;
}
