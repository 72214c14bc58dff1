/*
 * Reads and writes a capture payload kept in one compound of an item stack's tag; a string Id
 * alone decides whether a payload exists. setPayload builds that compound anew, while setColor and
 * applyPromotionOnDrop edit it in place. applyPromotionOnDrop acts only when the flag is set: it
 * puts the given entity type's key in Id and removes the flag. clear drops the whole compound.
 */
package com.galvevo.neonsentrykeeper.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A chip's payload lives in its tag as Captured{Id, Data, Color, PromoteToKeeper}. */
public final class CaptureChip {
    private static final String ROOT = "Captured";
    private static final String PROMOTE = "PromoteToKeeper";

    private CaptureChip() {}

    @Nullable
    private static CompoundTag root(ItemStack stack) {
        // An empty stack, or one without the compound, gives null, so every reader then reports no
        // payload.
        return stack.m_41619_() ? null : stack.m_41737_(ROOT);
    }

    public static boolean hasPayload(ItemStack stack) {
        return getId(stack) != null;
    }

    @Nullable
    public static String getId(ItemStack stack) {
        CompoundTag root = root(stack);
        // Tag type 8 is a string, so an Id of any other type counts as no payload.
        return root != null && root.m_128425_("Id", 8) ? root.m_128461_("Id") : null;
    }

    @Nullable
    public static CompoundTag getData(ItemStack stack) {
        CompoundTag root = root(stack);
        // Returns the stored compound itself, so changing the result changes the stack.
        return root != null && root.m_128425_("Data", 10) ? root.m_128469_("Data") : null;
    }

    /** Replaces the payload; the colour goes with the old one. */
    public static void setPayload(ItemStack stack, String id, @Nullable CompoundTag data, boolean promoteToKeeper) {
        CompoundTag root = new CompoundTag();
        root.m_128359_("Id", id);
        // Stores a copy, so later edits to the caller's tag do not reach the chip.
        if (data != null) root.m_128365_("Data", data.m_6426_());
        if (promoteToKeeper) root.m_128379_(PROMOTE, true);
        stack.m_41784_().m_128365_(ROOT, root);
    }

    public static boolean isPromotionPending(ItemStack stack) {
        CompoundTag root = root(stack);
        return root != null && root.m_128471_(PROMOTE);
    }

    public static void applyPromotionOnDrop(ItemStack stack, EntityType<?> type) {
        if (!isPromotionPending(stack)) return;
        // This is not null, because isPromotionPending found the flag in it.
        CompoundTag root = root(stack);
        root.m_128359_("Id", EntityType.m_20613_(type).toString());
        root.m_128473_(PROMOTE);
    }

    public static void clear(ItemStack stack) {
        if (stack.m_41782_()) stack.m_41783_().m_128473_(ROOT);
    }

    public static boolean hasColor(ItemStack stack) {
        CompoundTag root = root(stack);
        return root != null && root.m_128425_("Color", 3);
    }

    public static int getColorOrDefault(ItemStack stack, int fallback) {
        return hasColor(stack) ? root(stack).m_128451_("Color") : fallback;
    }

    /** Colours the current payload; a chip without one is left alone. */
    public static void setColor(ItemStack stack, int argb) {
        CompoundTag root = root(stack);
        if (root != null) root.m_128405_("Color", argb);
    }
}
