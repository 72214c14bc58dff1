package com.galvevo.neonsentrykeeper.block.render.util.capture;

import net.minecraft.util.Mth;

/**
 * Per-frame mimic pose for a capture. All timing is ticks since start(), plus partialTick for
 * smooth frames.
 */
public final class EntityCaptureAnimation {
    // Config (ticks)
    private final int delayTicks;      // hold mimic invisibly
    private final int fadeInTicks;     // invisible -> visible
    private final int boomTicks;       // hold before the path starts
    private final int riseTicks;       // trap is rising (block scale ~1)
    private final int dropTicks;       // trap scales down + return to center

    public EntityCaptureAnimation(int delayTicks, int fadeInTicks, int boomTicks, int riseTicks, int dropTicks) {
        this.delayTicks = Math.max(0, delayTicks);
        this.fadeInTicks = Math.max(0, fadeInTicks);
        this.boomTicks = Math.max(0, boomTicks);
        // Rise and drop are divided by, so they stay at least 1. Delay, fade-in and boom may be 0
        // because their divisions are guarded.
        this.riseTicks = Math.max(1, riseTicks);
        this.dropTicks = Math.max(1, dropTicks);
    }

    public void start(long nowTick) { this.startTick = nowTick; }

    public void setCaptureStart(float localX, float localZ, float headYawDeg, float headPitchDeg, float feetYOffset) {
        this.startX = Mth.m_14036_(localX, -0.49f, 0.49f);
        this.startZ = Mth.m_14036_(localZ, -0.49f, 0.49f);
        this.startHeadYaw = headYawDeg;
        this.startHeadPitch = headPitchDeg;
        this.startFeetY = feetYOffset;
        this.seeded = true;
    }

    public boolean isActive() {
        // Needs both start() and setCaptureStart(); until then sample() returns the all-zero pose.
        return seeded && startTick != Long.MIN_VALUE;
    }

    /** Visibility envelope: fade-in * trap-scale drop (quadratic). */
    public float visibility(long nowTick, float partialTick, float blockScale, float blockMinScale) {
        // Return before subtracting, since the Long.MIN_VALUE sentinel would overflow nowTick -
        // startTick.
        if (startTick == Long.MIN_VALUE) return 0f;
        float t = (nowTick - startTick) + partialTick;

        // Fade in at start (entity appears at control block)
        float fin;
        if (t <= delayTicks) fin = 0f;
        else if (t <= delayTicks + fadeInTicks) {
            float u = (t - delayTicks) / Math.max(1, fadeInTicks);
            fin = minJerk(u);
        } else fin = 1f;

        // Non-linear fade-out via quadratic mapping of block scale
        // s in [1..blockMinScale] -> t in [0..1]
        float denom = Math.max(1e-6f, (1f - blockMinScale));
        // Example: blockMinScale 0.2 and blockScale 0.6 give tDrop 0.5, squared to 0.25. A
        // blockMinScale of 1 or more hits the 1e-6 floor, so fout is 0 unless blockScale is above
        // it.
        float tDrop = (blockScale - blockMinScale) / denom;
        float fout = clamp01(tDrop);
        fout = fout * fout; // quadratic

        return fin * fout;
    }

    public Pose sample(long nowTick, float partialTick, float blockScale, float blockMinScale,
                       float blockYOffset, float riseHeight) {

        if (!seeded || startTick == Long.MIN_VALUE) {
            return new Pose(0, 0, 0, 0, 0, 0, 0, 0, 0);
        }

        final float vis = visibility(nowTick, partialTick, blockScale, blockMinScale);
        final float t = (nowTick - startTick) + partialTick; // ticks since capture

        // ---------------- Boom -> Rise -> Drop phases ----------------
        // idlePhase: 0 during boom, ramps to 0.45 during rise, then 0.45->1 during drop.
        final float rEnd = boomTicks + riseTicks;
        // Example: boom 10, rise 20 and drop 15 give rEnd 30 and dEnd 45. Past dEnd, idlePhase
        // stays 1.
        final float dEnd = rEnd + dropTicks;

        float idlePhase;
        if (t <= boomTicks) {
            idlePhase = 0f;
        } else if (t <= rEnd) {
            // rise: ramp to 0.45
            float u = (t - boomTicks) / riseTicks;
            idlePhase = 0.45f * minJerk(u);
        } else if (t <= dEnd) {
            // drop: continue from 0.45 to 1.0
            float u = (t - boomTicks - riseTicks) / dropTicks;
            // minJerk starts at 0, so this picks up exactly at 0.45, where the rise branch ended.
            idlePhase = 0.45f + 0.55f * minJerk(u);
        } else {
            idlePhase = 1f;
        }

        // ---------------- Lateral path: start -> center ----------------
        // Build a tiny arc that bows sideways. Use a quad Bézier with an offset control.
        // Local cube coordinates are [-0.5..0.5] in X/Z.
        float sEase = minJerk(idlePhase);             // eased progress

        // Control point: perpendicular bow (like a portal arc)
        float x0 = startX, z0 = startZ;      // start at block-local cube position (cube’s origin is GUI translate)
        float dist = Mth.m_14116_(x0 * x0 + z0 * z0);
        // Perp vector (normalize); stays zero when seeded at center
        float px = 0f, pz = 0f;
        // Guard the normalisation. A start at the center has no direction, so the perp stays zero
        // and the path has no bow.
        if (dist > 1e-4f) {
            px = -z0 / dist;
            pz = x0 / dist;
        }
        float bow = 0.35f;                    // how much of the bow scales with initial distance
        // The control point is the start-to-center midpoint pushed sideways. Example: start (0.4,
        // 0) gives perp (0, 1) and C = (0.2, 0.19).
        float cx = x0 * 0.5f + px * (bow * dist + 0.05f);
        float cz = z0 * 0.5f + pz * (bow * dist + 0.05f);

        // Quadratic Bézier at sEase: B(u) = (1-u)^2 P0 + 2(1-u)u C + u^2 P1, with P0=start, P1=center(0,0)
        float oneMinus = 1f - sEase;
        float a = oneMinus * oneMinus;
        float b = 2f * oneMinus * sEase;
        float offX = a * x0 + b * cx;
        float offZ = a * z0 + b * cz;

        // ---------------- Vertical lift pairs with the drop ----------------
        // Normalize rise into 0..1 from the block-entity state.
        float uRise = (riseHeight <= 1e-6f) ? 0f : clamp01(blockYOffset / riseHeight);
        // Stays 0 until idlePhase passes 0.45, i.e. until the rise phase is over.
        float dropGate = clamp01((idlePhase - 0.45f) / 0.55f); // starts after rise
        dropGate = minJerk(dropGate);
        // Pull down harder near the end; use a strong ease-in from the gate
        float pull = easeInQuint(dropGate); // 0..1
        // Combine "early" small hop then double-down descent:
        float uBoom = (boomTicks <= 0) ? 1f : clamp01(t / (boomTicks)); // 0..1 during boom

        // After boom, uBoom is 1, so with the block back down (uRise 0) the full 0.20 remains. The
        // end pose sits at startFeetY + 0.20 - 0.34 = startFeetY - 0.14, plus bob.
        float earlyLift = 0.20f * minJerk(uBoom) * (1f - minJerk(uRise)); // small hop, fades as rise progresses
        float yExtra = startFeetY + 0.02f * vis * (float) Math.sin(t * 0.10f)       // idle bob
                + earlyLift
                + 0.48f * minJerk(uRise)                 // rise
                - 0.34f * pull;                      // eased downward pull (second, faster drop)

        // ---------------- Spin/turn motion rules ----------------
        // Idle (small 'thinking' motion so you see them check)
        final float idleYaw = (float) Math.sin(t * 0.06f) * 10f; // degrees
        final float idlePitch = (float) Math.sin(t * 0.09f + 1.2f) * 4f;

        // Pull the head toward a forward orientation as idlePhase increases.
        float calm = easeInQuint(idlePhase); // ramp into steadier pose

        // Blend idle with “lifted” pose: head settles forward
        float liftedYaw = 0f;
        float liftedPitch = 0f;

        // calm is idlePhase to the fifth power, so 0.45 at the end of the rise gives about 0.018.
        // The head only settles during the drop, and idle sway then shrinks to 30%.
        float headYawDeg = Mth.m_14179_(calm, startHeadYaw, liftedYaw) + idleYaw * (1f - 0.7f * calm);
        float headPitchDeg = Mth.m_14179_(calm, startHeadPitch, liftedPitch) + idlePitch * (1f - 0.7f * calm);

        float limbPhase = t * 0.17f;               // gives life during rise/drop
        float limbAmount = 0.25f * vis * (1f - 0.5f * calm); // calm down motion toward the end

        return new Pose(vis, headYawDeg, headPitchDeg, /*bodyTilt*/0f,
                limbPhase, limbAmount, yExtra, offX, offZ);
    }

    // ------------- Easing helpers -------------
    private static float clamp01(float x) { return x < 0 ? 0 : Math.min(x, 1); }
    private static float minJerk(float t) { t = clamp01(t); return t * t * t * (t * (t * 6 - 15) + 10); }
    private static float easeInQuint(float t) { t = clamp01(t); return t * t * t * t * t; }

    // State
    private long startTick = Long.MIN_VALUE;
    private boolean seeded = false;
    private float startX = 0f, startZ = 0f;
    private float startHeadYaw = 0f, startHeadPitch = 0f, startFeetY = 0f;

    /** Everything the renderer needs to render one frame of the mimic. */
    public record Pose(
            float visibility,
            float headYawDeg,
            float headPitchDeg,
            float bodyTiltDeg,
            float limbPhase,
            float limbAmount,
            float yExtra,
            float offX, float offZ
    ) {}
}
