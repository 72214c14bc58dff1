package com.galvevo.neonsentrykeeper.block.render.util.capture;

/**
 * Drives capture/collapse visuals ONLY (no item/entity).
 * 1) Boom-back hold (outward overshoot then back to 1)
 * 2) Rise (min-jerk) while rotating from 0° toward the CW start angle
 * 3) Drop (strong ease-in-out) across K revolutions to CCW
 * 4) Settle back to 0° (ease-out), then rest (minScale)
 */
public final class TrapTransformationAnimation {

    // Timing (ticks)
    private final int boomTicks;
    private final int riseTicks;
    private final int dropTicks;
    private final int settleYawTicks;

    // Motion params
    private final float height;
    private final float cwStartDeg;   // clockwise angle reached at the end of the rise
    private final float ccwRevs;      // 360° per rev
    private final float minScale;
    private final float boomBackS;    // overshoot amount for boom-back

    /**
     * Before start() is called, t is at least nowTick + 10000, so sample() usually lands in the
     * rest state.
     */
    private long startTick = -10000;
    private float startScale = 1f;

    public TrapTransformationAnimation(
            int boomTicks,
            int riseTicks,
            int dropTicks,
            int settleYawTicks,
            float height,
            float cwStartDeg,
            float ccwRevs,
            float minScale,
            float boomBackS
    ) {
        this.boomTicks = Math.max(0, boomTicks);
        // Rise and drop divide t, so they are at least 1. Boom and settle phases are skipped
        // entirely when 0.
        this.riseTicks = Math.max(1, riseTicks);
        this.dropTicks = Math.max(1, dropTicks);
        this.settleYawTicks = Math.max(0, settleYawTicks);
        this.height = height;
        this.cwStartDeg = cwStartDeg;
        this.ccwRevs = ccwRevs;
        this.minScale = minScale;
        this.boomBackS = boomBackS;
    }

    /** Start animation at capture moment. `currentScaleAtStart` is clamped to [minScale..1]. */
    public void start(long nowTick, float currentScaleAtStart) {
        this.startTick = nowTick;
        // If minScale exceeds 1, this clamp always yields minScale.
        this.startScale = clamp(currentScaleAtStart, minScale, 1f);
    }

    public Sample sample(long nowTick, float partialTick) {
        final float t = elapsed(nowTick, partialTick);
        // At or before the start tick: no lift, no yaw, full scale.
        if (t <= 0f) return new Sample(0f, 0f, 1f);

        // 1) Boom-back (scale overshoot only)
        if (boomTicks > 0 && t <= boomTicks) {
            float u = t / boomTicks; // 0..1
            // Overshoots past 1 and settles there for s > 0. If startScale is already 1 the span
            // is zero and nothing overshoots.
            float s = mixBack(startScale, 1f, u, boomBackS);
            return new Sample(0f, 0f, s);
        }

        // 2) Rise + initial CW ramp
        float tb = Math.max(0f, t - boomTicks);
        if (tb <= riseTicks) {
            float uM = minJerk(tb / riseTicks);     // 0..1
            float y = height * uM;
            float yaw = lerp(0f, cwStartDeg, uM);   // smoothly reach CW start
            return new Sample(y, yaw, 1f);
        }

        // 3) Drop with strong ease-in-out rotation to CCW over K revs
        float ta = tb - riseTicks;
        if (ta <= dropTicks) {
            float uM = minJerk(ta / dropTicks);     // for position/scale
            // Height and scale share uM, so the trap lands exactly as it reaches minScale.
            float y = height * (1f - uM);

            // stronger ease-in-out for rotation (separate from minJerk)
            float uRot = easeInOutQuad(uM);
            // Example: ccwRevs 2 ends at -720 degrees, a sweep of cwStartDeg + 720.
            float yaw = lerp(cwStartDeg, -360f * ccwRevs, uRot);

            float s = lerp(1f, minScale, uM);
            return new Sample(y, yaw, s);
        }

        // 4) Settle yaw to 0° (ease-out) then rest
        float tc = ta - dropTicks;
        // With settleYawTicks 0, the yaw snaps from -360 * ccwRevs straight to 0.
        if (settleYawTicks > 0 && tc <= settleYawTicks) {
            float u = tc / settleYawTicks;
            float yawStart = -360f * ccwRevs;
            float yaw = lerp(yawStart, 0f, easeOutCubic(u)); // percussive settle
            return new Sample(0f, yaw, minScale);
        }

        // 5) Rest state
        return new Sample(0f, 0f, minScale);
    }

    // -------- Easing helpers --------

    private float elapsed(long now, float pt) { return (now - startTick) + pt; }
    private static float lerp(float a, float b, float t) { return a + (b - a) * clamp01(t); }
    private static float clamp01(float x) { return x < 0 ? 0 : Math.min(x, 1); }
    private static float clamp(float x, float lo, float hi) { return Math.max(lo, Math.min(hi, x)); }

    private static float minJerk(float t) {
        t = clamp01(t);
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static float easeInOutQuad(float t) {
        t = clamp01(t);
        return (t < 0.5f) ? 2f * t * t : 1f - (float)Math.pow(-2f * t + 2f, 2) / 2f;
    }

    private static float easeOutCubic(float t) {
        t = clamp01(t) - 1f;
        return t * t * t + 1f;
    }

    private static float easeOutBack(float t, float s) {
        t = clamp01(t);
        float u = t - 1f;
        // Gives 0 at t = 0 and 1 at t = 1 for any s.
        return 1f + (s + 1f) * (u * u * u) + s * (u * u);
    }

    private static float mixBack(float from, float to, float t, float s) {
        float eb = easeOutBack(t, s);
        return from + (to - from) * eb;
    }

    // -------- Data --------
    public record Sample(float yOffset, float yawDeg, float scale) {}
}
