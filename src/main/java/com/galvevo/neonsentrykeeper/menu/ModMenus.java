/*
 * Registers the mod's three menu types under the "neonsentrykeeper" namespace using a deferred
 * register. Each menu type is built with a client factory that reads the extra data the server
 * sends when the menu opens.
 */
package com.galvevo.neonsentrykeeper.menu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "neonsentrykeeper");

    /**
     * fromClient rebuilds the confirmation menu from the Snapshot bytes in the opening buffer.
     */
    public static final RegistryObject<MenuType<ConfirmPlacementMenu>> CONFIRM_PLACEMENT =
            MENUS.register("confirm_placement",
                    () -> IForgeMenuType.create(ConfirmPlacementMenu::fromClient));

    public static final RegistryObject<MenuType<CaptureTrapSettingsMenu>> CAPTURE_TRAP_SETTINGS =
            MENUS.register("capture_trap_settings",
                    () -> IForgeMenuType.create(CaptureTrapSettingsMenu::fromClient));

    public static final RegistryObject<MenuType<SentryMenu>> SENTRY_MENU =
            MENUS.register("sentry_menu",
                    () -> IForgeMenuType.create(SentryMenu::new));

    /**
     * Must be called with the mod event bus during setup, before any of these menu types is looked
     * up.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
