/*
 * Declares the handle for the player bond capability and registers its interface with Forge on the
 * mod event bus, so the provider and event handlers can look it up.
 */
package com.galvevo.neonsentrykeeper.capability;

import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModCapabilities {

    /**
     * Provider code compares requested capabilities against this exact instance.
     */
    public static final Capability<IPlayerSentryBonds> PLAYER_SENTRY_BONDS =
            CapabilityManager.get(new CapabilityToken<>() {});

    @SubscribeEvent
    public static void onRegisterCaps(RegisterCapabilitiesEvent event) {
        event.register(IPlayerSentryBonds.class);
    }
}
