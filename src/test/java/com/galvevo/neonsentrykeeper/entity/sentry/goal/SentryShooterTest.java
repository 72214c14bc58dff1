/*
 * Checks the sentry's shooter with the helpers of SentryLookAtGoalTest: a burst fires three bolts
 * for three wear and then pauses, a cell with one shot left stops after one bolt, and a reloaded
 * sentry checks line of sight afresh instead of trusting saved state.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.goal;

import static com.galvevo.neonsentrykeeper.entity.sentry.goal.SentryLookAtGoalTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class SentryShooterTest {

    @Test
    void aBurstFiresThreeBoltsWearingTheCellByThreeThenWaitsItsInterval() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        sentry.setFiringMode(FiringMode.BURST);
        play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        assertTrue(tickUntil(play, 60, () -> wear(sentry) > 0));
        assertEquals(3, wear(sentry));
        assertEquals(3, bolts(play));
        // No further wear over the next 50 ticks, then the next burst adds 3 within 15, so bursts
        // are spaced between 50 and 65 ticks.
        play.tick(50);
        assertEquals(3, wear(sentry));
        assertTrue(tickUntil(play, 15, () -> wear(sentry) > 3));
        assertEquals(6, wear(sentry));
    }

    @Test
    void aCellWithOneShotLeftFiresOneBoltOfABurstThenNothing() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 299);
        sentry.setFiringMode(FiringMode.BURST);
        play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        assertTrue(tickUntil(play, 60, () -> bolts(play) > 0));
        assertEquals(1, bolts(play));
        // From 299 the single bolt brings wear to 300, after which no bolt is fired in 80 more
        // ticks.
        assertEquals(300, wear(sentry));
        assertTrue(tickUntil(play, 10, () -> bolts(play) == 0));
        assertFalse(tickUntil(play, 80, () -> bolts(play) > 0));
    }

    @Test
    void aReloadedSentryDoesNotCountATargetBehindAWallAsJustSeen() {
        Play play = new Play();
        SentryEntity sentry = sentry(play, true, 0);
        Zombie zombie = play.spawn(EntityType.f_20501_, 3.5, 64, -1.5);
        assertTrue(tickUntil(play, 60, () -> wear(sentry) > 0));
        zombie.m_146870_();
        // The first zombie is removed and 45 ticks pass, so the reloaded copy starts from saved
        // data shortly after a shot.
        play.tick(45);
        SentryEntity loaded = ModEntities.SENTRY.get().m_20615_(play.level);
        loaded.m_20258_(sentry.m_20240_(new CompoundTag()));
        Zombie hidden = play.spawn(EntityType.f_20501_, -3.5, 64, -1.5);
        BlockPos wall = new BlockPos(-2, 65, 1);
        play.level.m_7731_(wall, Blocks.f_50069_.m_49966_(), 3);
        // The copy's wear starts at 1 from the saved cell; it stays 1 while the block at (-2, 65,
        // 1) stands in the way and rises to 2 once that block is replaced.
        loaded.shooter().tryShoot(hidden);
        assertEquals(1, wear(loaded));
        play.level.m_7731_(wall, Blocks.f_50016_.m_49966_(), 3);
        loaded.shooter().tryShoot(hidden);
        assertEquals(2, wear(loaded));
    }
}
