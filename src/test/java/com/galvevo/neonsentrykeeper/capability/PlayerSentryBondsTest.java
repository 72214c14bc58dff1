/*
 * Exercises the per-player sentry bond capability: each bond gets a number, a new bond takes the
 * lowest free number, at most twelve are held, and bonds keep their numbers through an NBT round
 * trip, a respawn and a login at which a bond to a dead sentry is dropped.
 */
package com.galvevo.neonsentrykeeper.capability;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import org.junit.jupiter.api.Test;

class PlayerSentryBondsTest {

    /**
     * Throws IllegalStateException when the player lacks the capability, so a missing attachment
     * fails at the call instead of later.
     */
    private static IPlayerSentryBonds bonds(net.minecraft.world.entity.player.Player p) {
        return p.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).orElseThrow(IllegalStateException::new);
    }

    @Test
    void numbersSurviveSaveAndLoadAndTheLowestFreeGoesToANewBond() {
        new Play();
        PlayerSentryBondsProvider provider = new PlayerSentryBondsProvider();
        IPlayerSentryBonds cap = provider.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS, null).orElseThrow(IllegalStateException::new);
        UUID a = UUID.randomUUID(), b = UUID.randomUUID(), c = UUID.randomUUID();
        assertEquals(1, cap.addBondAndReturnNumber(a));
        assertEquals(2, cap.addBondAndReturnNumber(b));
        cap.removeBond(a);
        // After a is removed, 1 is free while b holds 2, so c gets 1 rather than 3: numbers fill
        // the lowest gap, not a running counter.
        assertEquals(1, cap.addBondAndReturnNumber(c));

        PlayerSentryBondsProvider loaded = new PlayerSentryBondsProvider();
        // A fresh provider loads the serialized data; c reading 1 and b reading 2 shows the
        // numbers are stored, not re-derived from insertion order.
        loaded.deserializeNBT(provider.serializeNBT());
        IPlayerSentryBonds back = loaded.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS, null).orElseThrow(IllegalStateException::new);
        assertEquals(2, back.numberOf(b).getAsInt());
        assertEquals(1, back.numberOf(c).getAsInt());
        assertFalse(back.isBonded(a));
    }

    @Test
    void aThirteenthBondIsRefused() {
        IPlayerSentryBonds cap = bonds(new Play().player);
        for (int i = 1; i <= 12; i++) assertEquals(i, cap.addBondAndReturnNumber(UUID.randomUUID()));
        UUID extra = UUID.randomUUID();
        // With numbers 1 to 12 taken, a new bond returns -1 and is not recorded.
        assertEquals(-1, cap.addBondAndReturnNumber(extra));
        assertFalse(cap.isBonded(extra));
        assertEquals(12, cap.count());
    }

    @Test
    void respawningKeepsTheBondsAndTheirNumbers() {
        Play play = new Play();
        UUID a = UUID.randomUUID(), b = UUID.randomUUID();
        bonds(play.player).addBond(a);
        bonds(play.player).addBond(b);
        bonds(play.player).removeBond(a);
        // Bonds are read from the respawned player object; b keeps 2 even though 1 is free.
        var reborn = play.server.respawn(play.player);
        assertEquals(2, bonds(reborn).numberOf(b).getAsInt());
        assertFalse(bonds(reborn).isBonded(a));
    }

    @Test
    void aBondRemovedWhileItsOwnerWasOfflineIsDroppedAtTheNextLogin() {
        Play play = new Play();
        SentryEntity sentry = play.spawn(ModEntities.SENTRY.get(), 3.5, 64, 0.5);
        UUID kept = UUID.randomUUID();
        sentry.setOwner(play.player.m_20148_());
        bonds(play.player).addBond(sentry.m_20148_());
        bonds(play.player).addBond(kept);
        play.server.logout(play.player);
        sentry.m_6469_(new DamageSource(null, null), 1000); // dies while Steve is away

        ServerPlayer back = play.server.joinPlayer("Steve");
        // Only the dead sentry's bond is removed at login and reported in one message, while kept
        // still holds number 2.
        assertEquals("Removed 1 invalid sentry bond.", back.messages.get(0).m_6111_());
        assertFalse(bonds(back).isBonded(sentry.m_20148_()));
        assertEquals(2, bonds(back).numberOf(kept).getAsInt());
    }
}
