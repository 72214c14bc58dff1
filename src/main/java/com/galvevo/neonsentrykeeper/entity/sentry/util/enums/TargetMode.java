/*
 * Target-selection modes that carry UI labels. Each mode travels over the network as its ordinal
 * byte and is decoded by passing that byte, with the bounds 0 and the last index, to a Mth helper
 * before indexing values().
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util.enums;

import net.minecraft.util.Mth;

public enum TargetMode {
    MONSTERS("Hostiles"),
    NEUTRALS("Neutrals"),
    PLAYERS("Players"),
    ALL("All");

    private final String display;

    TargetMode(String display) {
        this.display = display;
    }

    /** Human-friendly label for UI. */
    public String displayName() {
        return display;
    }

    /** Next mode in a fixed cycle (Hostiles → Neutrals → Players → All → …). */
    public TargetMode next() {
        TargetMode[] vals = values();
        return vals[(this.ordinal() + 1) % vals.length];
    }

    /* Networking helpers */

    public byte toNetwork() {
        return (byte) this.ordinal();
    }

    public static TargetMode fromNetwork(byte b) {
        TargetMode[] vals = values();
        int idx = Mth.m_14045_(b, 0, vals.length - 1);
        return vals[idx];
    }
}
