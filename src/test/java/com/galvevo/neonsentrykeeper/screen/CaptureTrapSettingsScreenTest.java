/*
 * Drives the trap's settings screen with clicks given relative to the panel: its chip slot, the
 * release button, a hologram toggle and a rotation toggle. openTrap builds the shared state, a
 * trap on a floor with or without a Creature Chip holding a cow, and right-clicks it to open the
 * screen. cows, hologram and previewYaw read the effects back from the world and the recorded
 * frame; the sound count in the release test comes from the sound manager.
 */
package com.galvevo.neonsentrykeeper.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CaptureTrapSettingsScreenTest {
    static final BlockPos AT = new BlockPos(2, 64, 2);

    /** A trap on a floor, holding a Creature Chip with a cow in it (or no chip), its settings opened by a right-click. */
    static CaptureTrapBlockEntity openTrap(Play play, boolean withCow) {
        play.floor(2, 63, 2, 3);
        play.level.m_7731_(AT, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        var trap = (CaptureTrapBlockEntity) play.level.m_7702_(AT);
        if (withCow) {
            ItemStack chip = new ItemStack(ModItems.CAPTURE_CREATURE_CHIP.get());
            CaptureChip.setPayload(chip, "minecraft:cow", new CompoundTag(), false);
            trap.setConfiguratorStack(chip);
        }
        // The tests rely on this right-click opening the settings screen, whatever is held, rather
        // than using the held item.
        play.useOn(AT, Direction.UP);
        return trap;
    }

    static void click(Play play, int x, int y) {
        var screen = (CaptureTrapSettingsScreen) play.mc.f_91080_;
        // No frame is drawn before clicking; the click goes straight to the panel offset.
        screen.m_6375_(screen.f_97735_ + x, screen.f_97736_ + y, 0);
    }

    static List<Cow> cows(Play play) {
        // The box around AT is wide enough for a cow released up to three blocks away.
        return play.level.m_6443_(Cow.class, new AABB(-3, 60, -3, 8, 70, 8), Cow::m_6084_);
    }

    @Test
    void rightClickOpensTheSettingsWhoseChipSlotTakesOneChipAndNothingElse() {
        Play play = new Play();
        play.hold(ModItems.CAPTURE_CREATURE_CHIP.get(), 2);
        // Inventory slot 1 is drawn at 26,128, next to slot 0 at 8,128.
        play.player.m_150109_().m_6836_(1, new ItemStack(ModItems.CAPTURE_TRAP.get()));
        CaptureTrapBlockEntity trap = openTrap(play, false);
        assertInstanceOf(CaptureTrapSettingsScreen.class, play.mc.f_91080_);
        play.mc.renderFrame(0);
        assertTrue(play.mc.guiGraphics.strings.contains("Capture Trap Settings"));

        // The trap item is picked up, refused by the chip slot at 57,11, and put back in its own
        // slot.
        click(play, 26, 128); // the trap item from the hotbar...
        click(play, 57, 11);  // ...is refused by the chip slot
        click(play, 26, 128);
        assertTrue(trap.getConfiguratorStack().m_41619_());
        // Both chips are on the cursor but the slot keeps only one; the other goes back to
        // inventory slot 0, whose count drops from 2 to 1.
        click(play, 8, 128);  // both chips...
        click(play, 57, 11);  // ...one goes in
        click(play, 8, 128);
        assertEquals(1, trap.getConfiguratorStack().m_41613_());
        assertEquals(CaptureTrapBlockEntity.ChipType.CREATURE, trap.getChipType());
        assertEquals(1, play.player.m_150109_().m_8020_(0).m_41613_());
        assertEquals(ModItems.CAPTURE_TRAP.get(), play.player.m_150109_().m_8020_(1).m_41720_());
    }

    @Test
    void releaseBringsTheCowBackBesideTheTrapAndWithNothingStoredSendsNothing() {
        Play play = new Play();
        CaptureTrapBlockEntity trap = openTrap(play, true);
        // 100,35 is the release button.
        click(play, 100, 35);
        List<Cow> cows = cows(play);
        assertEquals(1, cows.size());
        double dx = cows.get(0).m_20185_() - 2.5, dz = cows.get(0).m_20189_() - 2.5, d = Math.sqrt(dx * dx + dz * dz);
        assertTrue(d >= 1 && d <= 3, "beside the trap: " + d);
        assertEquals(ModItems.CAPTURE_CREATURE_CHIP.get(), trap.getConfiguratorStack().m_41720_());
        assertFalse(trap.hasCapturedEntity());

        // The sounds played are counted before the second press. With nothing stored, the press
        // plays no click, and no cow appears.
        int clicks = play.mc.m_91106_().played.size();
        click(play, 100, 35);
        assertEquals(clicks, play.mc.m_91106_().played.size()); // no click, no message
        assertEquals(1, cows(play).size());
    }

    /** The vertices a frame draws in the world beside the block model's: the hologram's pyramid. */
    static long hologram(Play play) {
        play.mc.renderFrame(0);
        // Every buffer except the solid layer of the block model is summed; with the hologram on
        // this comes to 16 vertices.
        return play.mc.m_91269_().m_110104_().buffers.entrySet().stream().filter(e -> e.getKey() != RenderType.named("solid")).mapToLong(e -> e.getValue().vertices.size()).sum();
    }

    static float previewYaw(Play play, float partialTick) {
        play.mc.renderFrame(partialTick);
        // The entity drawn into the GUI's buffers is the preview; its yaw is what the spin
        // changes.
        return play.mc.m_91290_().drawn.stream().filter(d -> d.buffers() == play.mc.guiGraphics.m_280091_()).findFirst().orElseThrow().yaw();
    }

    @Test
    void theHologramButtonHidesTheHologramAndTheRotationButtonFreezesAndResumesTheSpin() {
        Play play = new Play();
        openTrap(play, true);
        assertEquals(16, hologram(play));
        // 30,25 toggles the hologram off and, clicked again, back on.
        click(play, 30, 25);
        assertEquals(0, hologram(play));
        click(play, 30, 25);
        assertEquals(16, hologram(play));

        float before = previewYaw(play, 0.25f);
        play.tick(3);
        float spun = previewYaw(play, 0.25f);
        // At the same partial tick, three ticks turn the preview by 3, one per tick.
        assertEquals(3, spun - before, 1e-3);
        // 100,5 freezes the spin: ten ticks and a larger partial tick leave the yaw at spun.
        click(play, 100, 5);
        play.tick(10);
        assertEquals(spun, previewYaw(play, 0.75f), 1e-3);
        // Resuming starts from the frozen angle, and five more ticks add five.
        click(play, 100, 5);
        assertEquals(spun, previewYaw(play, 0.75f), 1e-3);
        play.tick(5);
        assertEquals(spun + 5, previewYaw(play, 0.75f), 1e-3);
    }
}
