/*
 * Holds the local offsets for every sentry part, plus the port yaw and pitch ranges, keyed by
 * control sector in an EnumMap. SectorOffsets is a mutable builder whose setters return itself, so
 * presets are built by chaining calls. The four static presets share the body and leg offsets and
 * differ in port and cannon base placement and in yaw range. defaults() registers them under
 * FRONT, RIGHT, BACK and LEFT, after which offset() resolves a sector and part kind to a vector
 * and sector() returns the whole set.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util;

import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.ControlSector;

import java.util.EnumMap;

import net.minecraft.world.phys.Vec3;

public final class SentryPartOffset {
    /**
     * Every vector defaults to zero, so a part left unset sits at the parent origin; the ranges
     * default to -40..40 yaw and -37.5..25 pitch.
     */
    public static final class SectorOffsets {
        public Vec3 body       = Vec3.f_82478_;
        public Vec3 legLF      = Vec3.f_82478_;
        public Vec3 legRF      = Vec3.f_82478_;
        public Vec3 legLB      = Vec3.f_82478_;
        public Vec3 legRB      = Vec3.f_82478_;
        public Vec3 portL      = Vec3.f_82478_;
        public Vec3 portR      = Vec3.f_82478_;
        public Vec3 portTop    = Vec3.f_82478_;

        public Vec3 cannonBase = Vec3.f_82478_;

        // Port-specific yaw/pitch ranges (degrees)
        public float portYawMin = -40f, portYawMax = 40f;
        public float portPitchMin = -37.5f, portPitchMax = 25f;

        public SectorOffsets body(Vec3 v)   { body = v;   return this; }
        public SectorOffsets legLF(Vec3 v)  { legLF = v;  return this; }
        public SectorOffsets legRF(Vec3 v)  { legRF = v;  return this; }
        public SectorOffsets legLB(Vec3 v)  { legLB = v;  return this; }
        public SectorOffsets legRB(Vec3 v)  { legRB = v;  return this; }
        public SectorOffsets portL(Vec3 v)  { portL = v;  return this; }
        public SectorOffsets portR(Vec3 v)  { portR = v;  return this; }
        public SectorOffsets portTop(Vec3 v){ portTop = v; return this; }

        public SectorOffsets cannonBase(Vec3 v) { cannonBase = v; return this; }

        /**
         * Both range setters reorder their arguments so that min ≤ max, so portYawRange(30, -10)
         * stores -10..30.
         */
        public SectorOffsets portYawRange(float min, float max) {
            portYawMin = Math.min(min, max); portYawMax = Math.max(min, max); return this;
        }
        public SectorOffsets portPitchRange(float min, float max) {
            portPitchMin = Math.min(min, max); portPitchMax = Math.max(min, max); return this;
        }
    }

    // Part offsets per control sector
    private final EnumMap<ControlSector, SectorOffsets> bySector = new EnumMap<>(ControlSector.class);

    /**
     * The presets are single shared instances with public mutable fields, so a change made through
     * sector() reaches every SentryPartOffset that registered the same preset, including every
     * defaults() result.
     */
    public static final SectorOffsets FRONT_OFFSETS = new SectorOffsets()
            .body(new Vec3(0, 0.35, 0))
            .legLF(new Vec3(-1.2, 0, -0.8)).legRF(new Vec3(1.2, 0, -0.8))
            .legLB(new Vec3(-1.2, 0, 0.8)).legRB(new Vec3(1.2, 0, 0.8))
            // hull rails
            .portR(new Vec3(-0.25, 1.0, 1.2)).portL(new Vec3(0.25, 1.0, 1.2))
            .portTop(new Vec3(0.0, 1.4, 1.2))
            // home for front
            .cannonBase(new Vec3(0.0, 1.0, 1.75))

            // limits
            .portYawRange(-40f, 40f).portPitchRange(-37.5f, 25f);
    /**
     * Compared with FRONT, the ports and cannon base sit further out (z 1.5 against 1.2, base
     * 2.05), shift toward negative x, and use a narrower ±35 yaw.
     */
    public static final SectorOffsets RIGHT_OFFSETS = new SectorOffsets()
            .body(new Vec3(0, 0.35, 0))
            .legLF(new Vec3(-1.2, 0, -0.8)).legRF(new Vec3(1.2, 0, -0.8))
            .legLB(new Vec3(-1.2, 0, 0.8)).legRB(new Vec3(1.2, 0, 0.8))
            .portR(new Vec3(-0.40, 1.0, 1.5)).portL(new Vec3(0.10, 1.0, 1.5))
            .portTop(new Vec3(-0.15, 1.4, 1.5))
            .cannonBase(new Vec3(-0.15, 1.0, 2.05))

            .portYawRange(-35f, 35f).portPitchRange(-37.5f, 25f);
    /**
     * The ports and base sit furthest out here (z 1.6, base 2.15), with the narrowest yaw range of
     * ±32.
     */
    public static final SectorOffsets BACK_OFFSETS = new SectorOffsets()
            .body(new Vec3(0, 0.35, 0))
            .legLF(new Vec3(-1.2, 0, -0.8)).legRF(new Vec3(1.2, 0, -0.8))
            .legLB(new Vec3(-1.2, 0, 0.8)).legRB(new Vec3(1.2, 0, 0.8))
            .portR(new Vec3(-0.20, 1.0, 1.6)).portL(new Vec3(0.30, 1.0, 1.6))
            .portTop(new Vec3(0.05, 1.4, 1.6))
            .cannonBase(new Vec3(0.05, 1.0, 2.15))

            .portYawRange(-32f, 32f).portPitchRange(-37.5f, 25f);
    /**
     * The ports and base sit at z 1.4 (base 1.95) and shift toward positive x, with a ±36 yaw
     * range.
     */
    public static final SectorOffsets LEFT_OFFSETS = new SectorOffsets()
            .body(new Vec3(0, 0.35, 0))
            .legLF(new Vec3(-1.2, 0, -0.8)).legRF(new Vec3(1.2, 0, -0.8))
            .legLB(new Vec3(-1.2, 0, 0.8)).legRB(new Vec3(1.2, 0, 0.8))
            .portR(new Vec3(-0.05, 1.0, 1.4)).portL(new Vec3(0.45, 1.0, 1.4))
            .portTop(new Vec3(0.20, 1.4, 1.4))
            .cannonBase(new Vec3(0.20, 1.0, 1.95))

            .portYawRange(-36f, 36f).portPitchRange(-37.5f, 25f);

    /**
     * Replaces any earlier entry for the sector. If null is stored, the map keeps it, and offset()
     * then falls back to the zero vector.
     */
    public SentryPartOffset put(ControlSector sector, SectorOffsets offsets) {
        bySector.put(sector, offsets);
        return this;
    }

    /**
     * Returns null for a sector that was never registered, whereas offset() returns the zero
     * vector in that case.
     */
    public SectorOffsets sector(ControlSector sector) {
        return bySector.get(sector);
    }

    public Vec3 offset(ControlSector sector, SentryPart.Kind kind) {
        SectorOffsets o = bySector.get(sector);
        if (o == null) return Vec3.f_82478_;
        // The switch expression has no default, so adding a Kind constant fails compilation until
        // a matching case is added.
        return switch (kind) {
            case BODY          -> o.body;
            case LEG_LF        -> o.legLF;
            case LEG_RF        -> o.legRF;
            case LEG_LB        -> o.legLB;
            case LEG_RB        -> o.legRB;
            case CANNON_PORT_L -> o.portL;
            case CANNON_PORT_R -> o.portR;
            case CANNON_PORT_TOP -> o.portTop;
            case CANNON_BASE   -> o.cannonBase;
        };
    }

    /**
     * Each call builds a new map, but its values are the shared static presets.
     */
    public static SentryPartOffset defaults() {
        return new SentryPartOffset()
                .put(ControlSector.FRONT, FRONT_OFFSETS)
                .put(ControlSector.RIGHT, RIGHT_OFFSETS)
                .put(ControlSector.BACK, BACK_OFFSETS)
                .put(ControlSector.LEFT, LEFT_OFFSETS);
    }
}
