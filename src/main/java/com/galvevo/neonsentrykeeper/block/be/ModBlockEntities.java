/*
 * Declares the neonsentrykeeper block entity types in a deferred register, which register hooks to
 * an event bus so the capture trap type is created when registries fire.
 */
package com.galvevo.neonsentrykeeper.block.be;

import com.galvevo.neonsentrykeeper.block.ModBlocks;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "neonsentrykeeper");

    /**
     * The supplier runs only at registration, so ModBlocks.CAPTURE_TRAP must already be
     * registered; it ties CaptureTrapBlockEntity to that one block.
     */
    public static final RegistryObject<BlockEntityType<CaptureTrapBlockEntity>> CAPTURE_TRAP_BE =
            BLOCK_ENTITY_TYPES.register("capture_trap_be",
                    () -> BlockEntityType.Builder.m_155273_(CaptureTrapBlockEntity::new,
                            ModBlocks.CAPTURE_TRAP.get()).m_58966_(null));

    /**
     * Call once during mod setup; if it is skipped, CAPTURE_TRAP_BE never gets a value.
     */
    public static void register(IEventBus bus) {
        BLOCK_ENTITY_TYPES.register(bus);
    }
}
