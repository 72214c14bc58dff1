/*
 * Wires the bond store into the player lifecycle. Every Player entity gets a fresh store when
 * created, and the store is carried over to the new entity when a player is cloned. On login, any
 * removals queued offline for that player are applied and reported to the player.
 */
package com.galvevo.neonsentrykeeper.capability;

import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper")
public class SentryCapEvents {

    @SubscribeEvent
    public static void attachCaps(AttachCapabilitiesEvent<Entity> e) {
        if (e.getObject() instanceof Player) {
            e.addCapability(PlayerSentryBondsProvider.KEY, new PlayerSentryBondsProvider());
        }
    }

    @SubscribeEvent
    public static void clone(PlayerEvent.Clone e) {
        // After a death, the old entity's capabilities are revived so they can be read, then
        // invalidated again once the copy is done; copyFrom may renumber bonds.
        if (e.isWasDeath()) e.getOriginal().reviveCaps();
        e.getOriginal().getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent(oldCap ->
                e.getEntity().getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent(newCap ->
                        newCap.copyFrom(oldCap)));
        if (e.isWasDeath()) e.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;

        SentryBondOfflineQueue queue = SentryBondOfflineQueue.get(player.f_8924_);
        // Draining empties the queue entry even for ids the player is no longer bonded to; those
        // are discarded without notice.
        Set<UUID> toRemove = queue.drain(player.m_20148_());
        if (toRemove.isEmpty()) return;

        player.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent(cap -> {
            int removedCount = 0;
            for (UUID sentry : toRemove) {
                if (cap.isBonded(sentry)) {
                    cap.removeBond(sentry);
                    removedCount++;
                }
            }
            if (removedCount > 0) {
                player.m_213846_(Component.m_237113_("Removed " + removedCount + " invalid sentry bond" + (removedCount == 1 ? "" : "s") + "."));

            }
        });
    }
}
