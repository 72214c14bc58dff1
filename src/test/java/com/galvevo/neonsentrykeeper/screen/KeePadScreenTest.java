/*
 * Exercises the KeePad end to end in a test game: three bound sentries, one of them unloaded, are
 * read back as hover tooltips. A slot click then opens the config screen, whose firing button
 * changes the sentry and whose Esc returns to the same pad.
 */
package com.galvevo.neonsentrykeeper.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.item.ModItems;
import java.util.List;
import net.minecraft.world.InteractionHand;
import org.junit.jupiter.api.Test;

class KeePadScreenTest {

    /** What the screen draws with the mouse at x, y (the KeePad's slots sit at 130 + 52 a column, 57 + 52 / 49 a row). */
    static List<String> hover(Play play, int x, int y) {
        play.mc.mouseX = x;
        play.mc.mouseY = y;
        play.mc.renderFrame(0);
        return play.mc.guiGraphics.strings;
    }

    @Test
    void theKeePadListsTheBondedSentriesAndOpensTheirConfigScreen() {
        Play play = new Play();
        SentryEntity first = play.bindSentry(4, 0);
        play.bindSentry(-4, 0);
        SentryEntity away = play.bindSentry(0, 5);
        play.level.entities.remove(away); // its chunk unloads: the bond stays, the entity is in no level
        // Using the held KeePad opens its screen, and the slots follow bind order.
        play.hold(ModItems.KEE_PAD.get(), 1).m_41720_().m_7203_(play.level, play.player, InteractionHand.MAIN_HAND);

        KeePadScreen pad = assertInstanceOf(KeePadScreen.class, play.mc.f_91080_);
        assertEquals(List.of("KeePad", "Sentry #1", "Dimension: Overworld", "X: 4  Y: 64  Z: 0"), hover(play, 135, 62));
        assertEquals(List.of("Sentry #2", "Dimension: Overworld", "X: -4  Y: 64  Z: 0"), hover(play, 187, 62).subList(1, 4));
        // An unloaded sentry keeps its slot but shows no dimension or coordinates.
        assertEquals(List.of("Sentry #3", "Location: Unloaded"), hover(play, 239, 62).subList(1, 3));
        assertEquals(List.of("Sentry #12", "Empty \u2014 Locked"), hover(play, 291, 163).subList(1, 3));
        assertEquals(List.of("KeePad"), hover(play, 5, 5));

        pad.m_6375_(135, 62, 0);
        SentryConfigScreen config = assertInstanceOf(SentryConfigScreen.class, play.mc.f_91080_);
        assertEquals(first.m_20148_(), config.getSentryId());
        assertTrue(hover(play, 160, 100).containsAll(List.of("#1", "Firing: Single")));

        config.m_6375_(160, 100, 0); // the firing button
        assertEquals(FiringMode.BURST, first.getFiringMode());
        // The click changes the sentry without leaving or replacing the screen.
        assertSame(config, play.mc.f_91080_);
        assertTrue(hover(play, 160, 100).contains("Firing: Burst"));

        // Closing returns to the same KeePad instance, not to an empty screen.
        config.m_7933_(256, 0, 0); // Esc
        assertSame(pad, play.mc.f_91080_);
    }
}
