package com.galvevo.neonsentrykeeper.block.render.util;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Client-side spin per level and position, shared by the hologram and the settings preview. */
public final class ModelRotationState {
    // per position: {offset, frozen yaw}; the frozen yaw is NaN while spinning
    private static final Map<Level, Map<BlockPos, float[]>> STATES = new WeakHashMap<>();

    private ModelRotationState() {}

    private static float[] state(Level level, BlockPos pos) {
        return STATES.computeIfAbsent(level, l -> new HashMap<>())
                .computeIfAbsent(pos.m_7949_(), p -> new float[] {0f, Float.NaN});
    }

    private static float spin(Level level, float partialTick, float degPerTick) {
        return (float) ((level.m_46467_() + partialTick) * (double) degPerTick % 360.0);
    }

    public static float getYaw(Level level, BlockPos pos, float partialTick, float degPerTick) {
        float[] s = state(level, pos);
        return Float.isNaN(s[1]) ? spin(level, partialTick, degPerTick) + s[0] : s[1];
    }

    public static boolean isDisabled(Level level, BlockPos pos) {
        return !Float.isNaN(state(level, pos)[1]);
    }

    /** Freezes the spin at its current angle, or resumes it from there. */
    public static void toggle(Level level, BlockPos pos, float partialTick, float degPerTick) {
        float[] s = state(level, pos);
        float spin = spin(level, partialTick, degPerTick);
        if (Float.isNaN(s[1])) {
            s[1] = spin + s[0];
        } else {
            s[0] = s[1] - spin;
            s[1] = Float.NaN;
        }
    }
}
