/*
 * Checks the text lines a capture chip reports about itself: that it is empty, what it stores (by
 * display name, or by raw id when the entity is unknown), a pending promotion, and its colour.
 * Each test builds a fresh Play and writes the chip's data through CaptureChip or straight into
 * the stack's tag. It then compares the strings from tooltip in order.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import org.junit.jupiter.api.Test;

class CaptureChipItemTest {

    /**
     * Collects the chip's lines against the client level and flattens each one to plain text, so
     * the assertions compare an ordered list of strings.
     */
    static List<String> tooltip(Play play, ItemStack chip) {
        List<Component> lines = new ArrayList<>();
        chip.m_41720_().m_7373_(chip, play.mc.f_91073_, lines, TooltipFlag.NORMAL);
        return lines.stream().map(Component::m_6111_).toList();
    }

    @Test
    void aChipShowsItsEntityOrThatItIsEmptyAPendingPromotionAndItsColour() {
        Play play = new Play();
        ItemStack chip = new ItemStack(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get());
        assertEquals(List.of("Empty"), tooltip(play, chip));

        CaptureChip.setPayload(chip, "neonsentrykeeper:keeper", new CompoundTag(), true);
        // The alpha byte is not shown: 0xFF12AB34 comes out as #12AB34.
        CaptureChip.setColor(chip, 0xFF12AB34);
        assertEquals(List.of("Stored: Keeper", "Becomes a Keeper when released", "Color: #12AB34"), tooltip(play, chip));
    }

    @Test
    void anUnknownEntityShowsItsIdAndAnIdOnlyInTheDataIsRead() {
        Play play = new Play();
        ItemStack chip = new ItemStack(ModItems.CAPTURE_CREATURE_CHIP.get());
        CaptureChip.setPayload(chip, "somemod:gone", null, false);
        assertEquals(List.of("Stored: somemod:gone"), tooltip(play, chip));

        // This replaces the chip's Captured tag with one that holds only a Data compound with an
        // id. The shown name then comes from that id, so a chip whose data carries just an id
        // still resolves to the Keeper's name.
        CompoundTag data = new CompoundTag();
        data.m_128359_("id", "neonsentrykeeper:keeper");
        CompoundTag captured = new CompoundTag();
        captured.m_128365_("Data", data);
        chip.m_41784_().m_128365_("Captured", captured);
        assertEquals(List.of("Stored: Keeper"), tooltip(play, chip));
    }
}
