/*
 * Tests a sentry entity's ownership checks, damage routing through its parts, drops and
 * persistence. Each test starts from boundSentry, which puts a charged capture chip in inventory
 * slot 0 and a plasma cell in slot 1, sets the player as owner and records the bond on the
 * player's capability; the tests then check that packing or death clears that bond and that saving
 * and loading keep the settings.
 */
package com.galvevo.neonsentrykeeper.entity.sentry;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.capability.IPlayerSentryBonds;
import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.ControlSector;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.TargetMode;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class SentryEntityTest {

    /** A sentry bound to the player, as its menu leaves it, with a Keeper chip and a plasma cell. */
    private static SentryEntity boundSentry(Play play) {
        SentryEntity sentry = play.spawn(ModEntities.SENTRY.get(), 3.5, 64, 0.5);
        ItemStack chip = new ItemStack(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get());
        // The chip's payload names the Keeper entity id, which CaptureChip.getId reads back after
        // a load.
        CaptureChip.setPayload(chip, "neonsentrykeeper:keeper", null, false);
        sentry.getSentryInventory().m_6836_(0, chip);
        sentry.getSentryInventory().m_6836_(1, new ItemStack(ModItems.PLASMA_CELL.get()));
        sentry.setOwner(play.player.m_20148_());
        // Owner on the sentry and bond on the player are set separately; the tests expect both to
        // be cleared when the sentry goes.
        bonds(play.player).addBond(sentry.m_20148_());
        return sentry;
    }

    private static IPlayerSentryBonds bonds(ServerPlayer p) {
        return p.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).orElseThrow(IllegalStateException::new);
    }

    private static List<Item> drops(Play play) {
        // Item of every dropped item entity in the level; callers compare them as a set, so order
        // is not asserted.
        return play.level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_().m_41720_()).toList();
    }

    @Test
    void theCaptureSystemChangerPacksItsOwnersSentryAndRefusesAnyoneElse() {
        Play play = new Play();
        SentryEntity sentry = boundSentry(play);
        ServerPlayer alex = play.server.joinPlayer("Alex");
        // Gives the changer to the second player before they try it on the sentry's first part.
        alex.m_150109_().m_6836_(alex.m_150109_().f_35977_, new ItemStack(ModItems.CAPTURE_SYSTEM_CHANGER.get()));
        assertEquals(InteractionResult.FAIL, sentry.getParts()[0].m_6096_(alex, InteractionHand.MAIN_HAND));
        assertEquals("This sentry is bound to another player.", alex.messages.get(0).m_6111_());
        assertTrue(sentry.m_6084_());

        play.hold(ModItems.CAPTURE_SYSTEM_CHANGER.get(), 1);
        play.interact(sentry.getParts()[0]);
        assertTrue(sentry.m_213877_());
        // Packing yields three drops, the two inventory items plus a sentry spawner, and clears
        // the bond.
        assertEquals(3, drops(play).size());
        assertEquals(Set.of(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), ModItems.PLASMA_CELL.get(), ModItems.SENTRY_SPAWNER.get()), Set.copyOf(drops(play)));
        assertEquals(0, bonds(play.player).count());
    }

    @Test
    void aHitOnAPartReachesTheSentryButNotOnACannonPortAndDeathDropsAndUnbinds() {
        Play play = new Play();
        SentryEntity sentry = boundSentry(play);
        DamageSource hit = new DamageSource(play.player, play.player);
        // Part 5 refuses the hit and the sentry stays at 160 health, while part 1 passes its hit
        // on to the sentry.
        assertFalse(sentry.getParts()[5].m_6469_(hit, 10)); // CANNON_PORT_L
        assertEquals(160, sentry.m_21223_());
        assertTrue(sentry.getParts()[1].m_6469_(hit, 10)); // a leg
        assertTrue(sentry.m_21223_() < 160);

        sentry.getParts()[0].m_6469_(hit, 1000);
        assertTrue(sentry.m_21224_());
        // Death drops only the two inventory items, with no spawner unlike packing, and also
        // clears owner and bond.
        assertEquals(2, drops(play).size());
        assertEquals(Set.of(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), ModItems.PLASMA_CELL.get()), Set.copyOf(drops(play)));
        assertEquals(0, bonds(play.player).count());
        assertNull(sentry.getOwnerUuid());
    }

    @Test
    void saveAndLoadKeepModesSectorAimOwnerAndInventory() {
        Play play = new Play();
        SentryEntity sentry = boundSentry(play);
        sentry.setFiringMode(FiringMode.BURST);
        sentry.setTargetMode(TargetMode.PLAYERS);
        sentry.setControlSector(ControlSector.RIGHT);
        sentry.setTopYawDeg(97.5f); // inside RIGHT, outside the default sector
        // Written to a fresh tag and read into a new sentry that was never spawned, so only the
        // saved data can carry these values.
        CompoundTag saved = sentry.m_20240_(new CompoundTag());

        SentryEntity loaded = ModEntities.SENTRY.get().m_20615_(play.level);
        loaded.m_20258_(saved);
        assertEquals(FiringMode.BURST, loaded.getFiringMode());
        assertEquals(TargetMode.PLAYERS, loaded.getTargetMode());
        assertEquals(ControlSector.RIGHT, loaded.getControlSector());
        assertEquals(97.5f, loaded.getTopYawDeg());
        assertEquals(play.player.m_20148_(), loaded.getOwnerUuid());
        assertEquals("neonsentrykeeper:keeper", CaptureChip.getId(loaded.getSentryInventory().m_8020_(0)));
        assertEquals(ModItems.PLASMA_CELL.get(), loaded.getSentryInventory().m_8020_(1).m_41720_());
        // isActive holds right after load with the chip and cell restored, with no tick in
        // between.
        assertTrue(loaded.isActive());
    }
}
