/*
 * Drives the config screen opened from a KeePad slot: clicks on the sector pad and the target list
 * change the bound sentry, and the screen redraws from its state. A sentry given another owner
 * ignores clicks and is refused on reopening, while an unloaded one still opens but every control
 * click returns false.
 */
package com.galvevo.neonsentrykeeper.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.ControlSector;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.TargetMode;
import com.galvevo.neonsentrykeeper.item.ModItems;
import java.util.List;
import java.util.UUID;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

/** The config screen sits at 141, 48: firing button at 151, 95; sector pad centred on 249, 86; target rows from 154, 117, 20 high. */
class SentryConfigScreenTest {

    /**
     * Uses the held KeePad and casts the client's current screen, so it assumes the use opened a
     * KeePadScreen.
     */
    private static KeePadScreen openKeePad(Play play) {
        play.hold(ModItems.KEE_PAD.get(), 1).m_41720_().m_7203_(play.level, play.player, InteractionHand.MAIN_HAND);
        return (KeePadScreen) play.mc.f_91080_;
    }

    /**
     * Text of the newest chat message the player got; get throws if the list is empty.
     */
    private static String lastMessage(Play play) {
        return play.player.messages.get(play.player.messages.size() - 1).m_6111_();
    }

    @Test
    void theSectorPadAndTheTargetListChangeTheSentryAndComeBackAsItsState() {
        Play play = new Play();
        SentryEntity sentry = play.bindSentry(4, 0);
        openKeePad(play).m_6375_(135, 62, 0);
        SentryConfigScreen config = (SentryConfigScreen) play.mc.f_91080_;
        assertTrue(KeePadScreenTest.hover(play, 0, 0).containsAll(List.of("Hostiles", "Players", "Neutrals")));

        // The pad is centred on 249, 86, so 230 is 19 left of centre and 268 is 19 right.
        config.m_6375_(230, 86, 0); // the pad's left quarter
        assertEquals(ControlSector.LEFT, sentry.getControlSector());
        config.m_6375_(268, 86, 0); // its right quarter
        assertEquals(ControlSector.RIGHT, sentry.getControlSector());

        // Rows start at y 117 and are 20 high, so 145 falls in the second row, 137 to 156.
        config.m_6375_(200, 145, 0); // "Players"
        assertEquals(TargetMode.PLAYERS, sentry.getTargetMode());
        config.m_6375_(200, 145, 0); // the refreshed state already says Players: nothing is sent
        assertEquals(TargetMode.PLAYERS, sentry.getTargetMode());

        config.m_6050_(200, 145, -1); // scrolling down brings "All" into the list
        assertTrue(KeePadScreenTest.hover(play, 0, 0).contains("All"));
        // 165 falls in the third row, 157 to 176, which holds All after the scroll.
        config.m_6375_(200, 165, 0);
        assertEquals(TargetMode.ALL, sentry.getTargetMode());
    }

    @Test
    void anotherPlayersSentryIsRefusedAndAnUnloadedOneShowsItsControlsDisabled() {
        Play play = new Play();
        SentryEntity taken = play.bindSentry(4, 0);
        SentryEntity away = play.bindSentry(-4, 0);
        play.level.entities.remove(away); // unloaded with its chunk
        KeePadScreen pad = openKeePad(play);
        pad.m_6375_(135, 62, 0);
        SentryConfigScreen config = (SentryConfigScreen) play.mc.f_91080_;

        taken.setOwner(UUID.randomUUID()); // now someone else's
        // With another owner, the firing click leaves the mode at Single.
        config.m_6375_(160, 100, 0);
        assertEquals(FiringMode.SINGLE, taken.getFiringMode());
        config.m_7933_(256, 0, 0);
        // Reopening the first slot is refused with a chat message, and the pad stays open.
        pad.m_6375_(135, 62, 0);
        assertEquals("This sentry is bound to another player.", lastMessage(play));
        assertSame(pad, play.mc.f_91080_);

        pad.m_6375_(187, 62, 0);
        SentryConfigScreen offline = assertInstanceOf(SentryConfigScreen.class, play.mc.f_91080_);
        // The unloaded sentry still opens, keyed by its UUID, and its header shows its slot
        // number.
        assertEquals(away.m_20148_(), offline.getSentryId());
        assertTrue(KeePadScreenTest.hover(play, 0, 0).contains("#2"));
        // Every control click returns false: the firing button, the sector pad and a target row.
        assertFalse(offline.m_6375_(160, 100, 0));
        assertFalse(offline.m_6375_(230, 86, 0));
        assertFalse(offline.m_6375_(200, 145, 0));
    }
}
