/*
 * Declares six sound events in one deferred register under the mod's namespace, each with an id
 * built from the name it is registered under. register(IEventBus) hooks the register to the mod
 * bus, and the RegistryObject fields resolve only after registration has run.
 */
package com.galvevo.neonsentrykeeper.sound;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModSounds {
    /**
     * This field must stay above the fields that use it, because static fields initialise in order
     * and SHOOTING would otherwise find it null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "neonsentrykeeper");

    public static final RegistryObject<SoundEvent> SHOOTING = register("shooting");
    public static final RegistryObject<SoundEvent> SENTRY_ACTIVATION = register("sentry_activation");
    public static final RegistryObject<SoundEvent> SENTRY_DEACTIVATION = register("sentry_deactivation");
    public static final RegistryObject<SoundEvent> CAPTURE_UP = register("capture_up");
    public static final RegistryObject<SoundEvent> CAPTURE_DOWN = register("capture_down");
    public static final RegistryObject<SoundEvent> KEE_PAD_ICON_PRESS = register("kee_pad_icon_press");

    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.m_262824_(new ResourceLocation("neonsentrykeeper", name)));
    }

    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }
}
