/*
 * Drives the sentry's menu from the player's side. A charged Monster Chip holding a Keeper, put in
 * the sentry's first slot, binds the sentry to the player, numbers the bond and activates the
 * sentry; taking the chip out undoes all three. Other chips and a plasma cell do not go into that
 * slot. bonds reads the player's bond capability, which caps bonds at 12, and a sentry owned by
 * one player refuses another.
 */
package com.galvevo.neonsentrykeeper.menu;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.capability.IPlayerSentryBonds;
import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.sound.ModSounds;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SentryMenuTest {

    /**
     * Only an id is written into the chip, with no entity data.
     */
    static ItemStack chip(Item item, String mob) {
        ItemStack chip = new ItemStack(item);
        CaptureChip.setPayload(chip, mob, null, false);
        return chip;
    }

    /**
     * One tick runs after spawning, so each test starts from a sentry that has ticked once.
     */
    static SentryEntity sentry(Play play) {
        play.floor(3, 63, 0, 2);
        SentryEntity sentry = play.spawn(ModEntities.SENTRY.get(), 3.5, 64, 0.5);
        play.tick(1);
        return sentry;
    }

    private static IPlayerSentryBonds bonds(ServerPlayer p) {
        // Throws if the player lacks the capability, so a missing attachment fails the test at
        // once.
        return p.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).orElseThrow(IllegalStateException::new);
    }

    private static String last(ServerPlayer p) {
        return p.messages.get(p.messages.size() - 1).m_6111_();
    }

    @Test
    void theChipBindsAndActivatesTheSentryAndTakingItOutUnbindsIt() {
        Play play = new Play();
        SentryEntity sentry = sentry(play);
        var inv = play.player.m_150109_();
        // Menu slots 0 and 1 are the sentry's own; the player's inventory from slot 9 follows at
        // menu slot 2, as the trailing notes give.
        inv.m_6836_(9, new ItemStack(ModItems.PLASMA_CELL.get()));                       // menu slot 2
        inv.m_6836_(10, chip(ModItems.CAPTURE_MONSTER_CHIP.get(), "neonsentrykeeper:keeper")); // 3: not charged
        inv.m_6836_(11, chip(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), "minecraft:zombie"));  // 4: no Keeper
        inv.m_6836_(12, chip(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), "neonsentrykeeper:keeper")); // 5

        // Right-clicking a leg part opens the same menu as the body, and menu.sentry is the whole
        // sentry.
        play.interact(sentry.getParts()[1]); // a leg
        SentryMenu menu = (SentryMenu) play.player.f_36096_;
        assertSame(sentry, menu.sentry);
        // The client player also has a SentryMenu, so the opening reached the client.
        assertInstanceOf(SentryMenu.class, play.mc.f_91074_.f_36096_);

        // Each item is picked up and tried on slot 0, which must stay empty, then dropped on slot
        // 1, then the origin slot is clicked. The two chips are refused by slot 1 too, so that
        // last click puts them back. The plasma cell is accepted by slot 1, and the origin click
        // then just picks up nothing. The cell goes last so it stays in slot 1.
        for (int from : new int[] {3, 4, 2}) {
            menu.m_150399_(from, 0, ClickType.PICKUP, play.player);
            menu.m_150399_(0, 0, ClickType.PICKUP, play.player);
            assertTrue(sentry.getSentryInventory().m_8020_(0).m_41619_(), "slot " + from);
            menu.m_150399_(1, 0, ClickType.PICKUP, play.player);
            menu.m_150399_(from, 0, ClickType.PICKUP, play.player);
        }
        assertEquals(ModItems.PLASMA_CELL.get(), sentry.getSentryInventory().m_8020_(1).m_41720_());
        // A plasma cell alone does not activate the sentry.
        assertFalse(sentry.isActive());

        // The charged Keeper chip goes into slot 0; the message and sound are checked after one
        // server tick.
        menu.m_150399_(5, 0, ClickType.PICKUP, play.player);
        menu.m_150399_(0, 0, ClickType.PICKUP, play.player);
        play.tick(1);
        assertEquals("Bound turret as #1.", last(play.player));
        assertEquals(1, bonds(play.player).numberOf(sentry.m_20148_()).getAsInt());
        assertEquals(play.player.m_20148_(), sentry.getOwnerUuid());
        assertTrue(sentry.isActive());
        assertTrue(play.level.playedSounds.contains(ModSounds.SENTRY_ACTIVATION.get()));

        // Clicking slot 0 with an empty cursor takes the chip back out.
        menu.m_150399_(0, 0, ClickType.PICKUP, play.player);
        play.tick(1);
        assertEquals("Sentry unbound (chip removed).", last(play.player));
        assertFalse(bonds(play.player).isBonded(sentry.m_20148_()));
        assertNull(sentry.getOwnerUuid());
        assertFalse(sentry.isActive());
    }

    @Test
    void aThirteenthBondAndAnotherPlayersSentryAreRefused() {
        Play play = new Play();
        SentryEntity sentry = sentry(play);
        // Twelve random bonds fill the cap, so the thirteenth is refused before any menu opens.
        for (int i = 0; i < 12; i++) bonds(play.player).addBond(UUID.randomUUID());
        assertEquals(InteractionResult.FAIL, play.interact(sentry));
        assertEquals("You have reached the maximum of 12 bound turrets.", last(play.player));
        assertNull(play.player.f_36096_);

        // Once the test player owns the sentry, a second player is refused even through part 0.
        sentry.setOwner(play.player.m_20148_());
        ServerPlayer alex = play.server.joinPlayer("Alex");
        assertEquals(InteractionResult.FAIL, sentry.getParts()[0].m_6096_(alex, InteractionHand.MAIN_HAND));
        assertEquals("This sentry is bound to another player.", last(alex));
        assertNull(alex.f_36096_);
    }
}
