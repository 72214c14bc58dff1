/*
 * Declares the mod's single creative tab through a DeferredRegister bound to the creative-tab
 * registry under the neonsentrykeeper namespace. The tab is built inside a supplier, so its
 * builder and every ModItems and ModBlocks lookup run only after register has attached the
 * register to the mod event bus and the registry fires.
 */
package com.galvevo.neonsentrykeeper.item;

import com.galvevo.neonsentrykeeper.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ItemGroupMod {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "neonsentrykeeper");

    public static final RegistryObject<CreativeModeTab> NEON_SENTRY = CREATIVE_MODE_TABS.register(
            "neon_sentry",
            () -> CreativeModeTab.builder()
                    .m_257737_(() -> new ItemStack(ModItems.SENTRY_SPAWNER.get()))
                    .m_257941_(Component.m_237115_("itemGroup.neonsentrykeeper"))
                    .m_257501_((parameters, output) -> {
                        output.m_246326_(ModItems.CAPTURE_SYSTEM_CHANGER.get());
                        output.m_246326_(ModItems.CAPTURE_WATER_CHIP.get());
                        output.m_246326_(ModItems.CAPTURE_MONSTER_CHIP.get());
                        output.m_246326_(ModItems.CAPTURE_GLOBAL_CHIP.get());
                        output.m_246326_(ModItems.CAPTURE_CREATURE_CHIP.get());
                        output.m_246326_(ModBlocks.CAPTURE_TRAP.get());
                        output.m_246326_(ModItems.KEEPER_SPAWN_EGG.get());
                        output.m_246326_(ModItems.SENTRY_SPAWNER.get());
                        output.m_246326_(ModItems.KEE_PAD.get());
                        output.m_246326_(ModItems.PLASMA_CELL.get());
                        output.m_246326_(ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get());
                        output.m_246326_(ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get());
                        output.m_246326_(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get());
                        output.m_246326_(ModItems.CAPTURE_WATER_CHIP_CHARGED.get());
                    })
                    .m_257652_()
    );

    /**
     * Must be called with the mod event bus; without it NEON_SENTRY never resolves.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
