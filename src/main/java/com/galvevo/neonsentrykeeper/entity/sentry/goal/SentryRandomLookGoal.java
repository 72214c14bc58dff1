package com.galvevo.neonsentrykeeper.entity.sentry.goal;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.ai.goal.Goal;

/**
 * Idle scanning behavior:
 * <ul>
 *   <li>Picks a random yaw/pitch target periodically (only when idle: active, not reprogramming, no combat target).</li>
 *   <li>Smoothly approaches target with acceleration/deceleration (looks alive but avoids jitter).</li>
 *   <li><b>Clamps yaw</b> to the sentry's sector range.</li>
 * </ul>
 */
public class SentryRandomLookGoal extends Goal {

    // Tweakables
    private static final float DEAD_YAW_DEG = 0.75F; // stop when yaw within this (seamless between scans)
    private static final float DEAD_PITCH_DEG = 0.50F; // stop when pitch within this
    private static final float EPS = 1.0e-6F;

    // Core
    private final SentryEntity sentry;
    private final IntProvider cooldownTicksRange;
    private final IntProvider durationTicksRange;
    private final float yawSweepRangeDeg;  // +/- range around center
    private final float yawVelMaxDegPerTick; // cap on yaw speed
    private final float pitchMinDeg;
    private final float pitchMaxDeg;
    private final float pitchVelMaxDegPerTick; // cap on pitch speed
    private final float yawAccelDegPerTick; // deg/tick^2
    private final float pitchAccelDegPerTick; // deg/tick^2

    // State
    private int ticksLeft, cooldownLeft;
    private float targetYawDeg, targetPitchDeg;
    private float yawVelDegPerTick, pitchVelDegPerTick;

    public SentryRandomLookGoal(
            SentryEntity sentry,
            IntProvider cooldownTicks,
            IntProvider durationTicks,
            float yawSweepRangeDeg,
            float yawVelMaxDegPerTick,
            float pitchMinDeg,
            float pitchMaxDeg,
            float pitchVelMaxDegPerTick
    ) {
        this.sentry = sentry;
        this.cooldownTicksRange = cooldownTicks;
        this.durationTicksRange = durationTicks;

        this.yawSweepRangeDeg = yawSweepRangeDeg;
        this.yawVelMaxDegPerTick = yawVelMaxDegPerTick;
        this.pitchMinDeg = pitchMinDeg;
        this.pitchMaxDeg = pitchMaxDeg;
        this.pitchVelMaxDegPerTick = pitchVelMaxDegPerTick;

        // Reach max speed in about 18 ticks, with a lower bound on acceleration
        this.yawAccelDegPerTick = Math.max(0.06F, this.yawVelMaxDegPerTick / 18.0F);
        this.pitchAccelDegPerTick = Math.max(0.04F, this.pitchVelMaxDegPerTick / 18.0F);

        m_7021_(EnumSet.of(Flag.LOOK));
    }

    public static SentryRandomLookGoal defaults(SentryEntity sentry) {
        return new SentryRandomLookGoal(
                sentry,
                UniformInt.m_146622_(45, 95),   // cooldown 45..95 ticks
                UniformInt.m_146622_(22, 42),   // scan duration 22..42 ticks
                60.0F,                          // yaw sweep ±60° around center
                6.0F,                           // max yaw speed cap (deg/tick)
                -10.0F,                         // min pitch (up)
                6.0F,                           // max pitch (down)
                2.0F                            // max pitch speed cap (deg/tick)
        );
    }

    @Override
    public boolean m_8036_() {
        // Pause scanning when:
        // - Sentry is off
        // - Sentry is being reprogrammed
        // - Combat target exists
        if (!sentry.isActive()) return false;
        if (sentry.isReprogramming()) return false;
        if (sentry.m_5448_() != null) return false;

        // Cooldown only counts down on calls that pass the checks above, so time spent off,
        // reprogramming or in combat does not shorten it.
        if (cooldownLeft > 0) {
            cooldownLeft--;
            return false;
        }
        return true;
    }

    @Override
    public boolean m_8045_() {
        if (!sentry.isActive()) return false;
        if (sentry.isReprogramming()) return false;
        if (sentry.m_5448_() != null) return false;
        // Stops once ticksLeft reaches zero, which m_8037_ forces on arrival, on timeout or while
        // reprogramming.
        return ticksLeft > 0;
    }

    @Override
    public void m_8056_() {
        RandomSource rng = sentry.m_217043_();

        float center = sentry.getSectorCenterYawDeg();
        float offset = (rng.m_188501_() * 2.0F - 1.0F) * yawSweepRangeDeg; // [-range, +range]
        // The random offset is not limited to the sector, so the target is clamped into it.
        targetYawDeg = sentry.clampYawToSectorRange(center + offset);

        float t = rng.m_188501_();
        targetPitchDeg = pitchMinDeg + t * (pitchMaxDeg - pitchMinDeg);

        ticksLeft = durationTicksRange.m_214085_(rng);
        // Each scan starts from rest, so the ramp-up always begins at zero speed.
        yawVelDegPerTick = 0.0F;
        pitchVelDegPerTick = 0.0F;
    }

    @Override
    public void m_8041_() {
        // Cooldown is drawn when a scan stops, so with the defaults the next scan waits 45..95
        // ticks.
        cooldownLeft = cooldownTicksRange.m_214085_(sentry.m_217043_());
    }

    @Override
    public void m_8037_() {
        if (sentry.isReprogramming()) {
            ticksLeft = 0;
            return;
        }

        // ---------- YAW: accelerate then brake smoothly ----------
        final float curYawDeg  = sentry.getTopYawDeg();
        final float yawErrDeg  = Math.abs(Mth.m_14118_(curYawDeg, targetYawDeg));

        // d = v^2 / (2a) ; brake if remaining error <= stopping distance
        final float yawBrake = (yawVelDegPerTick * yawVelDegPerTick) / (2.0F * yawAccelDegPerTick + EPS);
        // At the 6 deg/tick yaw cap with accel 0.33, braking starts 36 / 0.67 = 54 degrees out.
        if (yawErrDeg > yawBrake) {
            yawVelDegPerTick = Math.min(yawVelDegPerTick + yawAccelDegPerTick, yawVelMaxDegPerTick);
        } else {
            yawVelDegPerTick = Math.max(yawVelDegPerTick - yawAccelDegPerTick, 0.0F);
        }
        // Never asks for more than the remaining error, so the last step lands on the target
        // instead of past it.
        final float yawStep = Math.min(yawVelDegPerTick, yawErrDeg);
        sentry.rotateTopYawTowards(targetYawDeg, yawStep);

        // ---------- PITCH: accelerate then brake smoothly (no overshoot) ----------
        final float curPitchDeg = sentry.getTopPitchDeg();
        // Pitch error is a plain difference with no wrap-around, unlike yaw.
        final float pitchErrDeg = Math.abs(targetPitchDeg - curPitchDeg);

        final float pitchBrake = (pitchVelDegPerTick * pitchVelDegPerTick) / (2.0F * pitchAccelDegPerTick + EPS);
        if (pitchErrDeg > pitchBrake) {
            pitchVelDegPerTick = Math.min(pitchVelDegPerTick + pitchAccelDegPerTick, pitchVelMaxDegPerTick);
        } else {
            pitchVelDegPerTick = Math.max(pitchVelDegPerTick - pitchAccelDegPerTick, 0.0F);
        }
        final float pitchStep = Math.min(pitchVelDegPerTick, pitchErrDeg);
        sentry.rotateTopPitchTowards(targetPitchDeg, pitchStep);

        ticksLeft--;

        // The errors were measured before this tick's move, so arrival is detected one tick late.
        // Zeroing the velocities makes the next scan start fresh.
        if ((yawErrDeg <= DEAD_YAW_DEG && pitchErrDeg <= DEAD_PITCH_DEG) || ticksLeft <= 0) {
            ticksLeft = 0;
            yawVelDegPerTick = 0.0F;
            pitchVelDegPerTick = 0.0F;
        }
    }

    @Override
    public boolean m_183429_() { return true; }
}
