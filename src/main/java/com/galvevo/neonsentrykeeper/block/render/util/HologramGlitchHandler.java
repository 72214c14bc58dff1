/*
 * Derives a per-hologram seed from a block position or from an item, then turns that seed into a
 * flickering alpha each frame. A seed comes from one of the two make methods and is passed to
 * computeAlpha with the level and partial tick. The class holds no state, so the same seed always
 * gives the same phase and the same dropout ticks.
 */
package com.galvevo.neonsentrykeeper.block.render.util;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class HologramGlitchHandler {
    private static final long GOLDEN = 0x9E3779B97F4A7C15L;

    private HologramGlitchHandler() {}

    /**
     * Multiplying the packed position by this odd 64-bit constant spreads its bits into the top
     * ones, which computeAlpha reads.
     */
    public static long makeSeedFromBlockPos(BlockPos pos) {
        return pos.m_121878_() * GOLDEN;
    }

    public static long makeSeedFromItem(@Nullable ResourceLocation id, @Nullable CompoundTag data, @Nullable ItemStack stack) {
        // The seed depends only on id, data and the stack's item, so stack count is ignored; all
        // three null still gives one fixed seed.
        return Objects.hash(id, data, stack == null ? null : stack.m_41720_()) * GOLDEN;
    }

    /** Flickers around base; for about one tick in 64 it drops out almost completely. */
    public static float computeAlpha(Level level, float base, float partialTick, long seed) {
        long tick = level.m_46467_();
        // The top 6 bits of the scrambled tick give 64 buckets, and only bucket 0 drops out, so
        // each seed drops out on different ticks.
        if (((tick + seed) * GOLDEN) >>> 58 == 0) return base * 0.01f;
        float t = (tick % 24000L) + partialTick;
        float phase = (seed >>> 48) / 65536f * 6.2831855f; // the top bits, which every bit of the position reaches
        // The two sines move alpha by at most 12% either side of base, so base 0.5 stays between
        // 0.44 and 0.56 before clamping.
        float flicker = 0.08f * Mth.m_14031_(t * 0.9f + phase) + 0.04f * Mth.m_14031_(t * 2.3f + phase * 1.7f);
        return Mth.m_14036_(base * (1f + flicker), 0f, 1f);
    }
}
