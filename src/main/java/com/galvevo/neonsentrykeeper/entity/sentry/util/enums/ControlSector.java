/*
 * Four yaw sectors around the forward direction, each holding its center offset in degrees.
 * Sectors cycle in declaration order and travel over the network as their ordinal byte, and
 * fromNetwork clamps any out-of-range byte to the nearest valid index.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util.enums;

public enum ControlSector {
    FRONT(0.0f),
    RIGHT(90.0f),
    BACK(180.0f),
    LEFT(-90.0f);

    private final float centerOffsetDeg;

    ControlSector(float centerOffsetDeg) {
        // Java's % keeps the sign, so LEFT stays -90, while BACK's 180 meets the first check and
        // is stored as -180.
        float yNorm = centerOffsetDeg % 360.0f;
        if (yNorm >= 180.0f) {
            yNorm -= 360.0f;
        }
        if (yNorm < -180.0f) {
            yNorm += 360.0f;
        }
        this.centerOffsetDeg = yNorm;
    }

    /** Yaw offset (deg) of this sector's center, normalized to [-180, 180). */
    public float centerOffsetDeg() {
        return centerOffsetDeg;
    }

    /** Next sector in a fixed 4-step cycle. */
    public ControlSector next() {
        ControlSector[] values = values();
        return values[(ordinal() + 1) % values.length];
    }

    public byte toNetwork() {
        return (byte) this.ordinal();
    }

    public static ControlSector fromNetwork(byte b) {
        int i = Math.max(0, Math.min(b, values().length - 1));
        return values()[i];
    }
}
