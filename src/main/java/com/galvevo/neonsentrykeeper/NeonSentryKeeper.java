/*
 * Mod entry point that Forge runs on load. It takes the mod event bus from the loading context and
 * passes it to each registration class for blocks, block entities, items, entities, menus, the
 * item group and sounds, so their entries are added when that bus fires. The network channel is
 * set up without the bus. A data-generation listener adds an item model provider to the generator,
 * and the event's client flag decides whether that provider runs.
 */
package com.galvevo.neonsentrykeeper;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.ModBlockEntities;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.item.ItemGroupMod;
import com.galvevo.neonsentrykeeper.item.ModItemModelProvider;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.menu.ModMenus;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.sound.ModSounds;

import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(NeonSentryKeeper.MODID)
public final class NeonSentryKeeper {
    public static final String MODID = "neonsentrykeeper";

    public NeonSentryKeeper() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.register(bus);
        ModBlockEntities.register(bus);
        ModItems.register(bus);
        ModEntities.register(bus);
        ModMenus.register(bus);
        ItemGroupMod.register(bus);
        ModSounds.register(bus);
        ModNetwork.register();
        bus.addListener((GatherDataEvent e) -> e.getGenerator().addProvider(e.includeClient(),
                new ModItemModelProvider(e.getGenerator().getPackOutput(), e.getExistingFileHelper())));
    }
}
