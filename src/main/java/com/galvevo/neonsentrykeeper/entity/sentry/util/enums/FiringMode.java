/*
 * Sentry firing modes, each bundling projectiles per trigger, tick interval, bolt damage and
 * projectile speed, plus sound volume and pitch values. Modes cycle in declaration order and are
 * sent as their ordinal byte. When decoded, a negative byte gives SINGLE and any byte past the
 * last index gives BURST.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util.enums;

public enum FiringMode {
    SINGLE(1, "Single", 40, 14.0f, 2.0f),
    BURST(3, "Burst", 60, 17.5f, 2.0f);

    private final int projectilesPerCycle;
    private final String label;
    private final int intervalTicks;
    private final float boltDamage;
    private final float projectileSpeed;

    FiringMode(int perCycle, String label, int intervalTicks, float boltDamage, float projectileSpeed) {
        // Each number has a floor: at least one projectile, at least one tick, non-negative
        // damage, and a speed no lower than 0.01. This means no mode can end up with a zero
        // interval or zero speed.
        this.projectilesPerCycle = Math.max(1, perCycle);
        this.label = label;
        this.intervalTicks = Math.max(1, intervalTicks);
        this.boltDamage = Math.max(0f, boltDamage);
        this.projectileSpeed = Math.max(0.01f, projectileSpeed);
    }

    /** Projectiles spawned per trigger. */
    public int perCycle() {
        return projectilesPerCycle;
    }

    public String displayName() {
        return label;
    }
    
    /** Ticks between consecutive shots for this mode. */
    public int intervalTicks() {
        return intervalTicks;
    }

    /** Damage dealt per bolt. */
    public float boltDamage() {
        return boltDamage;
    }

    /** Projectile speed. */
    public float projectileSpeed() {
        return projectileSpeed;
    }

    /** Sound tuning. */
    public float soundVolume() {
        // Only BURST gets the louder, lower-pitched, steadier values; every other mode falls to
        // the SINGLE values.
        return this == BURST ? 2.0f : 1.5f;
    }

    public float pitchBase() {
        return this == BURST ? 0.84f : 0.95f;
    }

    public float pitchJitter() {
        return this == BURST ? 0.06f : 0.10f;
    }

    public FiringMode next() {
        FiringMode[] v = values();
        return v[(this.ordinal() + 1) % v.length];
    }

    public byte toNetwork() {
        return (byte) this.ordinal();
    }

    public static FiringMode fromNetwork(byte b) {
        int i = Math.max(0, Math.min(b, values().length - 1));
        return values()[i];
    }
}
