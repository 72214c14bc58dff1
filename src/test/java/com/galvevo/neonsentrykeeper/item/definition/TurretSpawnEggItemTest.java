/*
 * Checks the sentry spawner used on a floor block. On a flat, clear 5×5 platform it spawns a
 * sentry centred on top of the clicked block, turned toward the player, and uses one item unless
 * the player is in creative. A hole in the platform, or a block in the space above it, is refused
 * with a message, and then nothing spawns and nothing is used.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class TurretSpawnEggItemTest {

    /**
     * Counts sentries in the server level. The creative check needs the total because the first
     * sentry is still there.
     */
    private static long sentries(Play play) {
        return play.level.entities.stream().filter(e -> e instanceof SentryEntity).count();
    }

    private static String lastMessage(Play play) {
        return play.player.messages.get(play.player.messages.size() - 1).m_6111_();
    }

    @Test
    void aFlatClearPlatformGetsASentryFacingThePlayerAndUsesOneSpawner() {
        Play play = new Play();
        play.floor(10, 63, 0, 2);
        ItemStack stack = play.hold(ModItems.SENTRY_SPAWNER.get(), 2);

        // A successful spawn returns CONSUME. The sentry stands at the clicked block's centre, one
        // block up.
        assertEquals(InteractionResult.CONSUME, play.useOn(new BlockPos(10, 63, 0), Direction.UP));
        SentryEntity sentry = (SentryEntity) play.level.entities.stream().filter(e -> e instanceof SentryEntity).findFirst().orElseThrow();
        assertEquals(10.5, sentry.m_20185_(), 1e-9);
        assertEquals(64, sentry.m_20186_(), 1e-9);
        assertEquals(0.5, sentry.m_20189_(), 1e-9);
        assertEquals(90, sentry.m_146908_(), 1e-3); // the player stands to the west (-x)
        assertEquals(1, stack.m_41613_());

        play.player.m_150110_().f_35937_ = true; // creative: nothing is used up
        play.floor(-10, 63, 0, 2);
        play.useOn(new BlockPos(-10, 63, 0), Direction.UP);
        assertEquals(2, sentries(play));
        assertEquals(1, stack.m_41613_());
    }

    @Test
    void aHoleOrABlockInTheWayIsRefused() {
        Play play = new Play();
        play.floor(10, 63, 0, 2);
        // (12, 63, 2) is a corner of the platform laid around (10, 63, 0), so even a missing
        // corner block fails the flatness check.
        play.level.m_7731_(new BlockPos(12, 63, 2), Blocks.f_50016_.m_49966_(), 3);
        ItemStack stack = play.hold(ModItems.SENTRY_SPAWNER.get(), 1);
        assertEquals(InteractionResult.FAIL, play.useOn(new BlockPos(10, 63, 0), Direction.UP));
        assertEquals("Requires a clear, flat 5\u00d75 platform.", lastMessage(play));

        play.floor(10, 63, 0, 2);
        // The floor is laid again first, so the only fault left is the stone in the space above
        // the platform.
        play.level.m_7731_(new BlockPos(10, 65, 0), Blocks.f_50069_.m_49966_(), 3);
        assertEquals(InteractionResult.FAIL, play.useOn(new BlockPos(10, 63, 0), Direction.UP));
        assertEquals("Not enough space for the turret here.", lastMessage(play));
        // Neither refusal spawns a sentry or uses the single spawner.
        assertEquals(0, sentries(play));
        assertEquals(1, stack.m_41613_());
    }
}
