/*
 * Fires plasma bolts in the Play world and checks what they hit and when they vanish: damage
 * credited to the owner, the client copy's position, removal on a block or at the end of life, and
 * passing through the sentry that fired them. The fire helper starts every bolt at x 0.5 on a +z
 * path with the given owner and damage.
 */
package com.galvevo.neonsentrykeeper.entity.projectile;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PlasmaBoltEntityTest {

    /** A bolt fired north to south (+z) at one block a tick, set up as SentryShooter sets up its bolts. */
    private static PlasmaBoltEntity fire(Play play, Entity owner, double y, double z, float damage) {
        PlasmaBoltEntity bolt = ModEntities.LINEAR_BOLT.get().m_20615_(play.level);
        bolt.m_5602_(owner);
        bolt.setSpeed(1);
        bolt.setDamage(damage);
        // Rotation is zero; the direction comes only from the motion set next, whose length of 1
        // matches setSpeed(1).
        bolt.m_7678_(0.5, y, z, 0, 0);
        bolt.m_20256_(new Vec3(0, 0, 1));
        play.level.m_7967_(bolt);
        return bolt;
    }

    @Test
    void aBoltHurtsTheZombieInItsPathByItsDamageInItsOwnersNameAndIsGone() {
        Play play = new Play();
        play.floor(0, 63, 8, 1);
        Zombie zombie = play.spawn(EntityType.f_20501_, 0.5, 64, 8.5);
        PlasmaBoltEntity bolt = fire(play, play.player, 65, 2, 10);
        play.tick(10);
        // The zombie lost 10 health, within half a point; starting at z 2, the bolt covers the 6.5
        // blocks to z 8.5 in about seven ticks, inside the ten run.
        assertEquals(10, zombie.m_21233_() - zombie.m_21223_(), 0.5);
        assertSame(play.player, zombie.m_21188_());
        assertTrue(bolt.m_213877_());
    }

    @Test
    void theClientsCopyOfABoltFliesAsFastAsTheServersBolt() {
        Play play = new Play();
        PlasmaBoltEntity bolt = fire(play, play.player, 80, 2, 4);
        bolt.setSpeed(2);
        bolt.m_20256_(new Vec3(0, 0, 2)); // as SentryShooter fires it: the motion carries the speed
        play.tick(3);
        assertEquals(2, play.client(bolt).m_20189_() - bolt.m_20189_(), 1e-6); // set where the server's is, then its own tick's step
    }

    @Test
    void aBoltIsGoneOnABlockOrWhenItsLifeEnds() {
        Play play = new Play();
        play.level.m_7731_(new BlockPos(0, 65, 6), Blocks.f_50069_.m_49966_(), 3);
        // The block placed at (0, 65, 6) lies in this bolt's path at y 65.5, so it meets it within
        // five ticks; the other bolt flies at y 80, clear of it.
        PlasmaBoltEntity walled = fire(play, play.player, 65.5, 2, 4);
        PlasmaBoltEntity free = fire(play, play.player, 80, 2, 4);
        play.tick(5);
        assertTrue(walled.m_213877_());
        play.tick(34);
        assertFalse(free.m_213877_());
        // Still present after 5 + 34 = 39 ticks and gone after 40, so a free bolt lives 40 ticks.
        play.tick(1);
        assertTrue(free.m_213877_());
    }

    @Test
    void aBoltPassesThroughTheSentryThatFiredItButHitsAnothersSentry() {
        Play play = new Play();
        play.floor(0, 63, 8, 4);
        SentryEntity sentry = play.spawn(ModEntities.SENTRY.get(), 0.5, 64, 5.5);
        Zombie zombie = play.spawn(EntityType.f_20501_, 0.5, 64, 11.5);
        // The sentry at z 5.5 lies between the bolt's start at z 1 and the zombie at z 11.5, so
        // its own bolt must pass through it to hurt the zombie.
        PlasmaBoltEntity own = fire(play, sentry, 65, 1, 10);
        play.tick(15);
        assertTrue(own.m_213877_());
        assertEquals(sentry.m_21233_(), sentry.m_21223_());
        assertTrue(zombie.m_21223_() < zombie.m_21233_());
        PlasmaBoltEntity foreign = fire(play, play.player, 65, 1, 10);
        play.tick(5);
        assertTrue(foreign.m_213877_());
        assertTrue(sentry.m_21223_() < sentry.m_21233_());
    }
}
