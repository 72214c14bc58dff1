/*
 * Capture chip item whose only added behavior is its tooltip. It names the stored entity or marks
 * the chip empty, then adds a line when a promotion is pending and one showing the stored color.
 * The base tooltip lines come last.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import com.galvevo.neonsentrykeeper.util.CaptureChip;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaptureChipItem extends Item {
    public CaptureChipItem(Properties properties) {
        super(properties);
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        String id = CaptureChip.getId(stack);
        // When CaptureChip.getId gives null, the id inside the chip's data tag is used instead.
        // This only happens if that tag holds an entry named id of string type (8).
        if (id == null) {
            CompoundTag data = CaptureChip.getData(stack);
            if (data != null && data.m_128425_("id", 8)) {
                id = data.m_128461_("id");
            }
        }
        if (id != null) {
            Optional<EntityType<?>> typeOpt = EntityType.m_20632_(id);
            // An id naming a registered entity type shows that type's description; an id with no
            // match is shown as its raw text.
            Component name = typeOpt.map(EntityType::m_20676_).orElse(Component.m_237113_(id));
            tooltip.add(Component.m_237110_("tooltip.neonsentrykeeper.capture_chip.stored", name)
                    .m_130940_(ChatFormatting.GRAY));
        } else {
            tooltip.add(Component.m_237115_("tooltip.neonsentrykeeper.capture_chip.empty")
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }

        if (CaptureChip.isPromotionPending(stack)) {
            tooltip.add(Component.m_237115_("tooltip.neonsentrykeeper.capture_chip.promote")
                    .m_130940_(ChatFormatting.AQUA));
        }

        if (CaptureChip.hasColor(stack)) {
            int argb = CaptureChip.getColorOrDefault(stack, 0xFFFFFFFF);
            // Alpha is masked off so exactly six hex digits print. For example, 0xFF33AA00 shows
            // as #33AA00.
            String hex = String.format("#%06X", argb & 0x00FFFFFF);
            tooltip.add(Component.m_237110_("tooltip.neonsentrykeeper.capture_chip.color", hex)
                    .m_130940_(ChatFormatting.DARK_AQUA));
        }
        super.m_7373_(stack, level, tooltip, flag);
    }
}
