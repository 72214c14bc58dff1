/*
 * Tests how a placed sentry picks a target and turns toward it: by target mode, never its owner,
 * only within its aim limits and line of sight, and only while it holds its chip. The static
 * helpers are shared with SentryShooterTest: sentry places and loads a sentry as a player would,
 * bolts counts live bolts, wear reads the cell's value in slot 1, and tickUntil advances the world
 * until a condition holds.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.goal;

import static com.galvevo.neonsentrykeeper.entity.sentry.util.enums.TargetMode.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.entity.projectile.PlasmaBoltEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.SentryConfigActionPacket;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SentryLookAtGoalTest {

    /** Placed with the spawner 5 blocks ahead of Steve, facing him, and loaded by shift-clicks in its menu. */
    static SentryEntity sentry(Play play, boolean chip, int cellWear) {
        play.floor(0, 63, 3, 8);
        play.hold(ModItems.SENTRY_SPAWNER.get(), 1);
        play.useOn(new BlockPos(0, 63, 5), Direction.UP);
        SentryEntity sentry = (SentryEntity) play.level.entities.stream().filter(e -> e instanceof SentryEntity).findFirst().orElseThrow();
        // Opening the sentry's menu first makes the shift-clicks below act on its slots.
        play.interact(sentry);
        if (chip) {
            CaptureChip.setPayload(play.hold(ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get(), 1), EntityType.m_20613_(ModEntities.KEEPER.get()).toString(), null, false);
            // The same shift-click follows each hold, moving the held chip, then the cell, into
            // the sentry.
            play.player.f_36096_.m_150399_(29, 0, ClickType.QUICK_MOVE, play.player);
        }
        // cellWear is set on the held cell before it is moved in, and wear reads the same value
        // back from slot 1.
        play.hold(ModItems.PLASMA_CELL.get(), 1).m_41721_(cellWear);
        play.player.f_36096_.m_150399_(29, 0, ClickType.QUICK_MOVE, play.player);
        play.tick(1);
        play.player.m_6915_();
        return sentry;
    }

    static long bolts(Play play) {
        return play.level.entities.stream().filter(e -> e instanceof PlasmaBoltEntity && !e.m_213877_()).count();
    }

    static int wear(SentryEntity sentry) {
        return sentry.getSentryInventory().m_8020_(1).m_41773_();
    }

    static boolean tickUntil(Play play, int max, BooleanSupplier done) {
        // Checks done before each tick and returns its final value, so false means max ticks
        // passed without it holding.
        for (int i = 0; i < max && !done.getAsBoolean(); i++) play.tick(1);
        return done.getAsBoolean();
    }

    @Test
    void anActiveSentryTurnsToAZombieAheadAndShootsIt() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        assertTrue(sentry.isActive());
        Zombie zombie = play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        assertTrue(tickUntil(play, 60, () -> bolts(play) > 0));
        assertSame(zombie, sentry.m_5448_());
        // From the sentry near x 0.5, z 5.5 to the zombie, dx is 3 and dz is -7; atan2(-7, 3) is
        // -66.8 degrees, and less 90 gives the expected -156.8.
        assertEquals(-156.8F, sentry.getTopYawDeg(), 2.0F);
        assertEquals(1, bolts(play));
        assertEquals(1, wear(sentry));
        assertTrue(tickUntil(play, 10, () -> zombie.m_21223_() < zombie.m_21233_()));
    }

    @Test
    void eachModeTakesItsKindAndNeverTheOwner() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        assertTrue(sentry.isOwner(play.player));
        Cow cow = play.spawn(EntityType.f_20557_, -3.5, 64, -1.5);
        Zombie zombie = play.spawn(EntityType.f_20501_, 3.5, 64, -2.5);
        // Targets expected in turn as the mode is cycled from its starting one: the zombie, the
        // cow, nothing, then the cow again, never the owner standing nearby.
        Entity[] expected = {zombie, cow, null, cow};
        for (int i = 0; i < expected.length; i++) {
            // Cycling goes through the network channel as a client would; two ticks then let the
            // goal retarget.
            if (i > 0) ModNetwork.CHANNEL.sendToServer(SentryConfigActionPacket.cycleTarget(sentry.m_20148_()));
            play.tick(2);
            assertSame(expected[i], sentry.m_5448_(), sentry.getTargetMode().name());
        }
        // Waiting until the cow dies leaves farCow as the only neutral candidate.
        assertTrue(tickUntil(play, 60, () -> !cow.m_6084_()));
        Cow farCow = play.spawn(EntityType.f_20557_, -4.5, 64, -4.5);
        Entity alex = play.server.joinPlayer("Alex");
        alex.m_6034_(-2.5, 64, -3.5);
        sentry.setTargetMode(NEUTRALS);
        play.tick(2);
        // The second player near farCow is not chosen in NEUTRALS mode but is in PLAYERS mode,
        // while the owner is still passed over.
        assertSame(farCow, sentry.m_5448_());
        sentry.setTargetMode(PLAYERS);
        play.tick(2);
        assertSame(alex, sentry.m_5448_());
    }

    @Test
    void hostilesModeLeavesThePlayersKeeperAlone() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        Keeper keeper = play.spawn(ModEntities.KEEPER.get(), 3.5, 64, -1.5);
        keeper.m_21557_(true); // it stands in sight, strolling nowhere
        play.tick(40);
        assertNull(sentry.m_5448_());
        assertEquals(0, bolts(play));
        sentry.setTargetMode(ALL);
        play.tick(2);
        assertSame(keeper, sentry.m_5448_());
    }

    @Test
    void zombiesBehindAboveTheAimLimitsOrBehindAWallAreLeftAlone() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        // Three zombies to be ignored: one at z 10.5 behind the sentry, one floating at y 71 above
        // it, and one behind a wall filling z 1 from x -4 to -1 and y 64 to 66.
        play.spawn(EntityType.f_20501_, 0.5, 64, 10.5);
        play.spawn(EntityType.f_20501_, 1.5, 71, 1.5).m_20242_(true);
        for (int x = -4; x <= -1; x++)
            for (int y = 64; y <= 66; y++) play.level.m_7731_(new BlockPos(x, y, 1), Blocks.f_50069_.m_49966_(), 3);
        play.spawn(EntityType.f_20501_, -3.5, 64, -1.5);
        play.tick(60);
        assertNull(sentry.m_5448_());
        assertEquals(0, bolts(play));
        Zombie inSight = play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        play.tick(2);
        assertSame(inSight, sentry.m_5448_());
        inSight.m_6034_(-3.5, 64, -1.5); // and then behind the wall
        play.tick(2);
        assertNull(sentry.m_5448_());
    }

    @Test
    void aSentryWithoutItsChipNeitherScansNorShoots() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, false, 0);
        float yaw = sentry.getTopYawDeg();
        play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        play.tick(100);
        assertFalse(sentry.isActive());
        assertNull(sentry.m_5448_());
        // Without the chip the top does not move at all, not even for the idle scan.
        assertEquals(yaw, sentry.getTopYawDeg());
        assertEquals(0, bolts(play));
        assertEquals(0, wear(sentry));
    }

    @Test
    void anIdleSentryScansWithinItsSector() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        float widest = 0;
        for (int i = 0; i < 400; i++) {
            play.tick(1);
            // Angle between sector centre and top yaw, made absolute; it must stay within 35
            // degrees plus a small margin, and pass 3 at some point to show the scan moves.
            float off = Math.abs(Mth.m_14118_(sentry.getSectorCenterYawDeg(), sentry.getTopYawDeg()));
            assertTrue(off <= 35.01F, "off by " + off);
            widest = Math.max(widest, off);
        }
        assertTrue(widest > 3);
    }
}
