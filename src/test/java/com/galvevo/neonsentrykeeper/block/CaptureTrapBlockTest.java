/*
 * Covers how a capture trap's chip leaves the world. Broken, the trap drops itself and the chip as
 * two items. Removed by its own scheduled tick, it drops a single trap item that carries the chip
 * in its tag.
 */
package com.galvevo.neonsentrykeeper.block;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class CaptureTrapBlockTest {
    static final BlockPos AT = new BlockPos(0, 64, 0);

    /** A trap placed on a floor, its chip slot holding a Creature Chip with a cow in it. */
    static CaptureTrapBlockEntity trapWithCow(Play play) {
        // A 3×3 stone floor (r = 1) at y 63 puts stone directly under AT.
        play.floor(0, 63, 0, 1);
        play.level.m_7731_(AT, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        ItemStack chip = new ItemStack(ModItems.CAPTURE_CREATURE_CHIP.get());
        CaptureChip.setPayload(chip, "minecraft:cow", new CompoundTag(), false);
        var trap = (CaptureTrapBlockEntity) play.level.m_7702_(AT);
        trap.setConfiguratorStack(chip);
        return trap;
    }

    static List<ItemStack> dropped(Play play) {
        // Item entities for which m_213877_ is true are left out.
        return play.level.entities.stream().filter(e -> e instanceof ItemEntity && !e.m_213877_()).map(e -> ((ItemEntity) e).m_32055_()).toList();
    }

    @Test
    void breakingAPlacedTrapDropsTheTrapAndItsChip() {
        Play play = new Play();
        trapWithCow(play);
        play.level.m_46961_(AT, true);
        assertNull(play.level.m_7702_(AT));
        // Two drops are expected: the trap, and the chip with the cow still inside.
        assertEquals(2, dropped(play).size());
        assertEquals(1, dropped(play).stream().filter(s -> s.m_150930_(ModItems.CAPTURE_TRAP.get())).count());
        List<ItemStack> chips = dropped(play).stream().filter(s -> s.m_150930_(ModItems.CAPTURE_CREATURE_CHIP.get())).toList();
        assertEquals(1, chips.size());
        assertEquals("minecraft:cow", CaptureChip.getId(chips.get(0)));
    }

    @Test
    void aTrapThatPopsItselfAfterACaptureDropsNoLooseChip() {
        Play play = new Play();
        trapWithCow(play);
        BlockState state = play.level.m_8055_(AT);
        // m_213897_ is called directly on the level at AT instead of ticking until the scheduled
        // tick is due.
        state.m_60734_().m_213897_(state, play.level, AT, play.level.f_46441_); // the drop's scheduled tick is due
        assertTrue(play.level.m_8055_(AT).m_60795_());
        List<ItemStack> items = dropped(play);
        assertEquals(1, items.size());
        assertEquals(ModItems.CAPTURE_TRAP.get(), items.get(0).m_41720_());
        // The chip is rebuilt from the trap item's block entity tag under Chip, so the cow travels
        // inside the trap rather than as a loose item.
        ItemStack chip = ItemStack.m_41712_(BlockItem.m_186336_(items.get(0)).m_128469_("Chip"));
        assertEquals("minecraft:cow", CaptureChip.getId(chip));
    }
}
