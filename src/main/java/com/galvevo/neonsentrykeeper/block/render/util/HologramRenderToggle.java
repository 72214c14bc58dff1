/*
 * A call to toggle adds a position and the next call removes it, while isDisabled checks
 * membership. Weak keys let a level's set go once nothing else holds that level.
 */
package com.galvevo.neonsentrykeeper.block.render.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Client-side: holograms hidden per level and position (shown by default). */
public final class HologramRenderToggle {
    private static final Map<Level, Set<BlockPos>> HIDDEN = new WeakHashMap<>();

    private HologramRenderToggle() {}

    public static boolean isDisabled(Level level, BlockPos pos) {
        Set<BlockPos> hidden = HIDDEN.get(level);
        return hidden != null && hidden.contains(pos);
    }

    public static void toggle(Level level, BlockPos pos) {
        Set<BlockPos> hidden = HIDDEN.computeIfAbsent(level, l -> new HashSet<>());
        // Stores an immutable copy, so a reused mutable position cannot change the key.
        if (!hidden.remove(pos)) hidden.add(pos.m_7949_());
    }
}
