/*
 * Checks the capture trap's colour handlers on the client. Tint 1 follows the chip's type, and
 * tint 0 takes the chip's stored colour or else the brightened block below. The trap item reads
 * the same chip from its BlockEntityTag.
 */
package com.galvevo.neonsentrykeeper;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class NeonSentryKeeperClientTest {

    @Test
    void theTrapsGlassTakesTheStoredColourOrTheBlockBelowsBrightenedAndItsBandTheChipTypesColour() {
        Play play = new Play();
        BlockPos at = new BlockPos(0, 64, 0);
        play.floor(0, 63, 0, 1);
        play.level.m_7731_(at, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        var trap = (CaptureTrapBlockEntity) play.level.m_7702_(at);
        var client = play.mc.f_91073_;
        var colors = play.mc.m_91298_();
        // With no chip, tint 1 is opaque black; tint 0 is kept for comparison once a chip arrives.
        assertEquals(0xFF000000, colors.m_92577_(client.m_8055_(at), client, at, 1)); // no chip
        int overStone = colors.m_92577_(client.m_8055_(at), client, at, 0); // the stone below, brightened

        ItemStack chip = new ItemStack(ModItems.CAPTURE_CREATURE_CHIP.get());
        CaptureChip.setPayload(chip, "minecraft:cow", new CompoundTag(), false);
        trap.setConfiguratorStack(chip);
        assertEquals(0xFF678264, colors.m_92577_(client.m_8055_(at), client, at, 1));
        assertEquals(overStone, colors.m_92577_(client.m_8055_(at), client, at, 0)); // no colour stored yet
        CaptureChip.setColor(chip, 0xFF336699);
        trap.setConfiguratorStack(chip);
        // 0x336699 has lightness 0.40 and saturation 0.50. 0.40 + 0.4 × 0.60 = 0.64 and 0.55 are
        // the lightness and saturation of 0x71A3D6.
        assertEquals(0xFF71A3D6, colors.m_92577_(client.m_8055_(at), client, at, 0)); // HSL: saturation +10%, lightness +40% of the rest

        ItemStack item = new ItemStack(ModItems.CAPTURE_TRAP.get());
        CompoundTag beTag = new CompoundTag();
        item.m_41784_().m_128365_("BlockEntityTag", beTag);
        // The chip is saved under BlockEntityTag.Chip, so the item's two tints must match the
        // placed trap's.
        beTag.m_128365_("Chip", chip.m_41739_(new CompoundTag()));
        assertEquals(0xFF678264, play.mc.itemColors.getColor(item, 1));
        assertEquals(0xFF71A3D6, play.mc.itemColors.getColor(item, 0));
    }
}
