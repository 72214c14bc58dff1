/*
 * Declares the mod's block registry and the capture trap block, whose properties copy
 * Blocks.f_50376_ with m_60955_ added. register must be called with the mod event bus before
 * CAPTURE_TRAP.get() is used, because the RegistryObject is filled only when that bus fires the
 * registry event.
 */
package com.galvevo.neonsentrykeeper.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "neonsentrykeeper");

    public static final RegistryObject<CaptureTrapBlock> CAPTURE_TRAP = BLOCKS.register(
            "capture_trap",
            () -> new CaptureTrapBlock(
                    BlockBehaviour.Properties.m_60926_(Blocks.f_50376_).m_60955_()
            )
    );

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }
}
