/*
 * Checks that writing a new payload onto a capture chip clears the colour and the pending
 * promotion that the previous payload had.
 */
package com.galvevo.neonsentrykeeper.util;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.item.ModItems;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class CaptureChipTest {

    @Test
    void aNewPayloadDropsTheOldColourAndPromotion() {
        // Only its side effects are used; the instance itself is dropped.
        new Play();
        ItemStack chip = new ItemStack(ModItems.CAPTURE_MONSTER_CHIP.get());
        CaptureChip.setPayload(chip, "minecraft:creeper", new CompoundTag(), true);
        CaptureChip.setColor(chip, 0xFF336699);
        CaptureChip.setPayload(chip, "minecraft:zombie", new CompoundTag(), false);
        assertEquals("minecraft:zombie", CaptureChip.getId(chip));
        assertFalse(CaptureChip.hasColor(chip));
        // With no colour stored, the default passed in, 7, comes back.
        assertEquals(7, CaptureChip.getColorOrDefault(chip, 7));
        assertFalse(CaptureChip.isPromotionPending(chip));
    }
}
