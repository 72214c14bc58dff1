// Stand-in for Forge 47's ForgeRegistries: only what neonsentrykeeper calls.
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = ForgeRegistry.of("minecraft:block");
    public static final IForgeRegistry<Item> ITEMS = ForgeRegistry.of("minecraft:item");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = ForgeRegistry.of("minecraft:entity_type");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = ForgeRegistry.of("minecraft:block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = ForgeRegistry.of("minecraft:menu");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = ForgeRegistry.of("minecraft:sound_event");
}
