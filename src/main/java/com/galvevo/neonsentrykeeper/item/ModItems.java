/*
 * Registers all of the mod's items in one DeferredRegister under the neonsentrykeeper namespace.
 * The entries are a block item for the capture trap, the KeePad, two spawn items for mod entities,
 * two plain items, and eight capture chips. The plain and charged chip variants differ only by
 * Rarity.RARE. Each entry is a supplier, so no item is constructed until register has been called
 * with the mod event bus and the item registry fires.
 */
package com.galvevo.neonsentrykeeper.item;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.item.definition.CaptureChipItem;
import com.galvevo.neonsentrykeeper.item.definition.CaptureTrapItem;
import com.galvevo.neonsentrykeeper.item.definition.KeePadItem;
import com.galvevo.neonsentrykeeper.item.definition.TurretSpawnEggItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "neonsentrykeeper");

    /**
     * ModBlocks.CAPTURE_TRAP.get() runs inside the supplier, so the block is only looked up when
     * the item is built. It must already be registered by then.
     */
    public static final RegistryObject<Item> CAPTURE_TRAP = ITEMS.register("capture_trap",
            () -> new CaptureTrapItem(ModBlocks.CAPTURE_TRAP.get(), new Item.Properties()));

    public static final RegistryObject<Item> KEE_PAD = ITEMS.register("kee_pad",
            () -> new KeePadItem(new Item.Properties().m_41487_(1)));

    /**
     * ModEntities.KEEPER is passed as the RegistryObject rather than its value, so the egg
     * resolves the entity type later instead of during item registration.
     */
    public static final RegistryObject<Item> KEEPER_SPAWN_EGG = ITEMS.register("keeper_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.KEEPER, 4967494, 4638156, new Item.Properties()));

    /**
     * Uses the same deferred entity reference as the keeper egg, here handed to
     * TurretSpawnEggItem.
     */
    public static final RegistryObject<Item> SENTRY_SPAWNER = ITEMS.register(
            "sentry_spawner",
            () -> new TurretSpawnEggItem(ModEntities.SENTRY, 0xFFFFFF, -0x12,new Item.Properties()));

    public static final RegistryObject<Item> PLASMA_CELL = ITEMS.register(
            "plasma_cell",
            () -> new Item(new Item.Properties().m_41503_(300)));

    public static final RegistryObject<Item> CAPTURE_SYSTEM_CHANGER = ITEMS.register(
            "capture_system_changer",
            () -> new Item(new Item.Properties())
    );

    public static final RegistryObject<Item> CAPTURE_CREATURE_CHIP = ITEMS.register(
            "capture_creature_chip",
            () -> new CaptureChipItem(new Item.Properties())
    );

    public static final RegistryObject<Item> CAPTURE_MONSTER_CHIP = ITEMS.register(
            "capture_monster_chip",
            () -> new CaptureChipItem(new Item.Properties())
    );

    public static final RegistryObject<Item> CAPTURE_WATER_CHIP = ITEMS.register(
            "capture_water_chip",
            () -> new CaptureChipItem(new Item.Properties())
    );

    public static final RegistryObject<Item> CAPTURE_GLOBAL_CHIP = ITEMS.register(
            "capture_global_chip",
            () -> new CaptureChipItem(new Item.Properties())
    );

    /**
     * Charged chips share the CaptureChipItem class with the plain ones. Only the rarity and
     * registry name tell them apart, so a charged chip can only be recognised by its item.
     */
    public static final RegistryObject<Item> CAPTURE_CREATURE_CHIP_CHARGED = ITEMS.register(
            "capture_creature_chip_charged",
            () -> new CaptureChipItem(new Item.Properties().m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<Item> CAPTURE_MONSTER_CHIP_CHARGED = ITEMS.register(
            "capture_monster_chip_charged",
            () -> new CaptureChipItem(new Item.Properties().m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<Item> CAPTURE_WATER_CHIP_CHARGED = ITEMS.register(
            "capture_water_chip_charged",
            () -> new CaptureChipItem(new Item.Properties().m_41497_(Rarity.RARE))
    );

    public static final RegistryObject<Item> CAPTURE_GLOBAL_CHIP_CHARGED = ITEMS.register(
            "capture_global_chip_charged",
            () -> new CaptureChipItem(new Item.Properties().m_41497_(Rarity.RARE))
    );

    /**
     * Until this runs with the mod event bus, every RegistryObject in this class stays unresolved.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
