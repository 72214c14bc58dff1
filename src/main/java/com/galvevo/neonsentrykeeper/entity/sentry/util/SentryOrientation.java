/*
 * Static angle helpers that turn a sentry's head by a bounded step per call. A yaw target is first
 * clamped into a lateral window around the sector center, which is the chassis yaw plus the
 * control sector's offset. The yaw step is then scaled by how far the head already sits from that
 * center. Both step methods do nothing unless override is set, or the sentry is active with no
 * reprogramming ticks left.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import net.minecraft.util.Mth;

public final class SentryOrientation {
    /**
     * Quintic ease 10u³−15u⁴+6u⁵ on u clamped to [0,1], with zero slope at both ends; for example
     * 0→0, 0.5→0.5, 1→1.
     */
    public static float minJerk(float u) {
        u = Mth.m_14036_(u, 0f, 1f);
        return 10f * u * u * u - 15f * u * u * u * u + 6f * u * u * u * u * u;
    }

    /** Speed factor 1 - shape * sin²(yaw), clamped to [0.6, 1.2]. */
    public static float yawEWFactor(float yawDeg, float shape) {
        double s = Math.sin(Math.toRadians(yawDeg)); // 0 on N/S, ±1 on E/W
        float f = 1.0f - (float)(shape * s * s);
        return Mth.m_14036_(f, 0.6f, 1.2f);
    }

    public static float sectorCenterYawDeg(SentryEntity e) {
        return Mth.m_14177_(e.m_146908_() + e.getControlSector().centerOffsetDeg());
    }

    /**
     * Converts the target to an angle relative to the sector center, clamps it to the lateral
     * limits, then converts it back to world yaw; with center 90, limits -45..45 and target 180,
     * rel 90 becomes 45 and the result is 135.
     */
    public static float clampYawToSectorRange(SentryEntity e, float worldYawDeg) {
        float center = sectorCenterYawDeg(e);
        float rel = Mth.m_14177_(worldYawDeg - center);
        rel = Mth.m_14036_(rel, SentryEntity.minLateralYawLimit(), SentryEntity.maxLateralYawLimit());
        return Mth.m_14177_(center + rel);
    }

    /** Steps head yaw toward the sector-clamped target; the step is scaled by yawEWFactor. */
    public static void rotateTopYawTowards(SentryEntity e, float targetYawDeg, float stepDeg, boolean override, float shape) {
        if (!override && (!e.isActive() || e.getReprogTicksLeft() > 0)) return;

        float cur = e.getTopYawDeg();
        float tgt = clampYawToSectorRange(e, targetYawDeg);
        // The delta is wrapped so the head turns the short way: cur 170 and tgt -170 give 20, not
        // -340.
        float delta = Mth.m_14177_(tgt - cur);

        // Where are we relative to sector center?
        float relFromCenter = Mth.m_14118_(sectorCenterYawDeg(e), cur);
        // Example: shape 0.5 with the head 90° off center gives a factor of 0.5, which clamps up
        // to 0.6, so the step is 0.6·stepDeg.
        float stepAdj = stepDeg * yawEWFactor(relFromCenter, shape);

        float step = Mth.m_14036_(delta, -stepAdj, +stepAdj);
        e.setTopYawDeg(cur + step);
    }

    /** Steps head pitch linearly toward the target. */
    public static void rotateTopPitchTowards(SentryEntity e, float targetPitchDeg, float stepDeg, boolean override) {
        if (!override && (!e.isActive() || e.getReprogTicksLeft() > 0)) return;

        float cur = e.getTopPitchDeg();
        // Pitch is neither wrapped nor limited here, so the caller must pass a target already in
        // range.
        float delta = targetPitchDeg - cur;
        float step = Mth.m_14036_(delta, -stepDeg, +stepDeg);
        e.setTopPitchDeg(cur + step);
    }
}
