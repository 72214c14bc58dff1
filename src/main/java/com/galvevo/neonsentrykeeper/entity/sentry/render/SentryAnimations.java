/*
 * Computes per-sentry, render-time animation values: activation deploy, an aim spring whose speed
 * drives a hum roll and bob, a directional arc plus idle wander, a stop bump after large yaw
 * swings, a spring recoil kicked by shots, and keyframed shot poses. The stateful animators keep
 * one state object per entity in weak maps and advance it at most once per new gameTime value.
 * Repeated render calls within one tick therefore share a single physics step, and activation,
 * stopBump and bodyRecoil keep previous and current samples to smooth with partialTick. humAndBob
 * consumes the AimDrive returned by aimDrive, and every keyframe curve goes through sample3Seg,
 * smoothBetween and minJerk.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.render;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;

/** All rendering-time animations (activation, aiming, recoil, arc, idle, bump, shot). */
public final class SentryAnimations {

    // --------------------------------------------------------------------
    // Shot timings
    // --------------------------------------------------------------------
    private static final float SHOT_LEN_SEC = 1.25f;
    /**
     * Keyframe times in seconds for the four-point shot curves; SHOT_T3 equals SHOT_LEN_SEC, so
     * the last segment ends exactly when shotPose stops reporting an active pose.
     */
    private static final float SHOT_T0 = 0.00f;
    private static final float SHOT_T1 = 0.25f;
    private static final float SHOT_T2 = 0.75f;
    private static final float SHOT_T3 = 1.25f;

    // Peak keyframes
    private static final float SHOT_BODY_ROTX_PEAK_DEG = -10f;
    /**
     * The top port swings from +4.25 at SHOT_T1 to -1.00 at SHOT_T2 before returning to 0, while
     * the body and side ports go straight back to 0 after their peak.
     */
    private static final float SHOT_BODY_POSZ_PEAK = 2.0f;
    private static final float SHOT_TOP_POSZ_P1 = 4.25f;
    private static final float SHOT_TOP_POSZ_P2 = -1.00f;
    private static final float SHOT_SIDE_POSZ_P1 = 7.25f;

    // --------------------------------------------------------------------
    // Recoil physics (damped spring + side roll)
    // --------------------------------------------------------------------
    private static final float RECOIL_FREQ_HZ = 2.8f;
    /**
     * RECOIL_DAMPING is the ratio in the 2*zeta*omega damping term, well below 1, so a kick
     * overshoots and rings; the kick is added to z velocity once per counted shot.
     */
    private static final float RECOIL_DAMPING = 0.26f;
    private static final float RECOIL_KICK_VZ_PER_SHOT = 30.0f;
    private static final float RECOIL_Z_LIMIT = 3.0f;

    private static final float RECOIL_ROLL_FREQ_HZ = 2.2f;
    private static final float RECOIL_ROLL_DAMPING = 0.32f;

    // Side kick and pose coupling
    private static final float RECOIL_KICK_VROLL_SIDE = 70.0f;
    /**
     * Recoil z feeds the pose linearly: each unit of z tilts the body by -3.8 degrees and lowers
     * it by 0.06, so z = 2 gives -7.6 degrees and -0.12.
     */
    private static final float RECOIL_K_PITCH_DEG_PER_Z = -3.8f;
    private static final float RECOIL_K_Y_PER_Z = -0.06f;

    // --------------------------------------------------------------------
    // Aiming / hum / arc / idle
    // --------------------------------------------------------------------
    private static final float YAW_FREQ_HZ = 2.2f;
    /**
     * Spring frequencies and damping ratio for aimDrive; the per-tick step limits become speed
     * caps of 9 / 0.05 = 180 and 6 / 0.05 = 120 degrees per second.
     */
    private static final float PITCH_FREQ_HZ = 2.0f;
    private static final float DAMPING = 0.9f;
    private static final float MAX_YAW_STEP_DEG = 9.0f;
    private static final float MAX_PIT_STEP_DEG = 6.0f;

    // Activation
    private static final float ACTIVATE_SEC = 1.5f;
    /**
     * 1.5 s at 20 ticks per second, so 30 activation ticks span the whole deploy curve.
     */
    private static final float ACTIVATE_TICKS = ACTIVATE_SEC * 20f;

    // Scan dynamics
    private static final float SCAN_ROLL_MAX_DEG = 2.0f;
    /**
     * The hum roll is a steady tilt of up to 2 degrees scaled by drive; only the bob oscillates at
     * HUM_FREQ_HZ.
     */
    private static final float SCAN_BOB_MAX_Y = 0.30f;
    private static final float HUM_FREQ_HZ = 1.1f;

    // Directional arc
    private static final float ARC_YAW_MAX_DEG = 3.2f;
    private static final float ARC_PITCH_MAX_DEG = 1.2f;
    /**
     * A sweep starts only when the turret is at least 4.5 degrees off its command; a start error
     * of 60 degrees gives the arc its full scale.
     */
    private static final float ARC_START_ERR_DEG = 4.5f;
    private static final float ARC_REF_ERR_DEG = 60f;

    // Idle micro wander
    private static final float IDLE_YAW_MAX_DEG = 0.9f;
    private static final float IDLE_PITCH_MAX_DEG = 0.25f;
    /**
     * Tick ranges from which idleAndArc draws how long each wander target is held before a new one
     * is picked.
     */
    private static final int IDLE_YAW_T_MIN = 10, IDLE_YAW_T_MAX = 20;
    private static final int IDLE_PITCH_T_MIN = 12, IDLE_PITCH_T_MAX = 22;

    // Idle blending
    private static final float IDLE_BLEND_GAIN = 0.09f;

    // Stop bump tuning
    private static final float BUMP_START_SPEED_DEG = 0.20f;
    /**
     * Yaw deltas in degrees per tick: above 0.20 starts tracking a swing, below 0.06 for
     * BUMP_SETTLE_TICKS consecutive ticks counts as stopped.
     */
    private static final float BUMP_STOP_SPEED_DEG = 0.06f;
    private static final int BUMP_SETTLE_TICKS = 2;
    /**
     * Accumulated travel below 10 degrees plays no bump; below 25, below 35, and beyond select the
     * three BUMP_GAIN values, and travel is capped at 60.
     */
    private static final float BUMP_TRAVEL_MIN = 10f, BUMP_TRAVEL_MID = 25f, BUMP_TRAVEL_HIGH = 35f, BUMP_TRAVEL_CAP = 60f;
    private static final float BUMP_Y_OFFSET = 0.20f;
    private static final float BUMP_ROLL_DEG = 1.45f;
    private static final float BUMP_PITCH_DEG = 0.75f;
    private static final float BUMP_GAIN_MIN = 0.45f, BUMP_GAIN_MID = 0.75f, BUMP_GAIN_HIGH = 1.00f;
    private static final float BUMP_FREQ_HZ = 3.2f;
    /**
     * With decay 6.3 per second the envelope drops under BUMP_EPSILON after about ln(1 / 0.003) /
     * 6.3, roughly 0.92 s or 19 ticks, so about three 3.2 Hz cycles are visible.
     */
    private static final float BUMP_DECAY_RATE = 6.3f;
    private static final float BUMP_EPSILON = 0.003f;

    // ====================================================================
    // Outputs & DTOs
    // ====================================================================

    /** Body/leg Y-offsets, body roll and leg Z-rotations produced by the animators. */
    public static final class Outputs {
        /**
         * Fields left at zero contribute nothing; activation writes the body and leg offsets,
         * humAndBob and stopBump write body Y and roll.
         */
        public float bodyYOffset;
        public float bodyRollDeg;
        public float legYOffset;
        public float legRzDegRight;
        public float legRzDegLeft;
        public static Outputs zero() { return new Outputs(); }
    }

    /** Activation render data: eased body/leg offsets + progress. */
    public record ActivationData(Outputs out, float activation01) {}

    /** Drive + yaw/pitch "kinetics" progress used by hum. */
    public record AimDrive(float drive, float yawSpeed01, float pitchSpeed01) {}

    /** Per-sentry idle wander result (smoothed). */
    public record IdleData(float yawOffsetDeg, float pitchOffsetDeg, float blend01) {}

    /** Shot keyframe sample. */
    public record ShotPose(float bodyRotXDeg, float bodyPosZ, float topPosZ,
                           float leftPosZ, float rightPosZ, byte portForModel, boolean active) {}

    /** Recoil-only sample (kick + side roll). */
    public record RecoilPose(float posZ, float rotXDeg, float rollDeg, float yOffset) {}

    // ====================================================================
    // Per-entity states
    // ====================================================================

    private static final class AimState {
        /**
         * Smoothed aim angles with their previous-tick values and velocities in degrees per
         * second; only the velocities feed the returned AimDrive.
         */
        float yaw, pitch;
        float yawPrev, pitchPrev;
        float yawVel, pitchVel;
        long  tick;   // last game tick we advanced
        boolean init;
    }
    /**
     * Weak keys let a sentry's state be dropped once the entity is no longer strongly referenced
     * elsewhere; every per-entity map in this class is a WeakHashMap.
     */
    private final Map<SentryEntity, AimState> aimStates = new WeakHashMap<>();

    private static final class ActivationState {
        int prev, curr; // ticks 0..ACTIVATE_TICKS
        long tick;      // last game tick
    }
    private final WeakHashMap<SentryEntity, ActivationState> activationStates = new WeakHashMap<>();

    private static final class ArcState {
        long   tick;
        float  lastCmdYawDeg;
        /**
         * Error at the moment the sweep started; it is the divisor that turns the remaining error
         * into sweep progress.
         */
        float  startErrorDeg;
        float  uPrev, uCur;     // 0..1 through a single sweep
        int    sign;            // +/-1 (side of arc)
        /**
         * True while a sweep runs; a running sweep still restarts when the command jumps by more
         * than 1.5 degrees.
         */
        boolean active;
        boolean init;
        // Interpolation endpoints
        float yawPrev, yawCur;
        float pitPrev, pitCur;
    }
    private final WeakHashMap<SentryEntity, ArcState> arcStates = new WeakHashMap<>();

    private static final class IdleState {
        long  tick;
        float blendPrev, blendCur;
        /**
         * yaw and pit are the smoothed wander offsets chasing yawTarget and pitTarget; yawTicks
         * and pitTicks count down to the next target draw.
         */
        float yawPrev,   yawCur,   yaw, yawTarget;
        float pitPrev,   pitCur,   pit, pitTarget;
        int   yawTicks, pitTicks;
        boolean init;
    }
    private final WeakHashMap<SentryEntity, IdleState> idleStates = new WeakHashMap<>();

    private static final class StopBumpState {
        long   tick;
        boolean init;
        /**
         * moving marks a swing being measured and playing marks a bump being played back; both
         * false means waiting for the next swing.
         */
        boolean moving;
        boolean playing;
        float lastCmdYawDeg;
        float travelAbsDeg;
        int   settleTicks;
        int   dirSign;
        /**
         * Bump time is measured from this gameTick value, not from gameTime.
         */
        int   startGameTick;
        /**
         * amp scales every bump channel, set from the travel of the swing that triggered it.
         */
        float amp;
        // Interpolation endpoints
        float yPrev, yCur;
        float rPrev, rCur;
        float pPrev, pCur;
    }
    private final WeakHashMap<SentryEntity, StopBumpState> stopBumpStates = new WeakHashMap<>();

    // ====================================================================
    // Public animators
    // ====================================================================

    /** Activation deploy/retract (0..1 eased) on the body and legs. */
    public ActivationData activation(SentryEntity sentry, long gameTime, float partialTick) {
        // On first sight prev and curr both take the current activation ticks, so a sentry first
        // seen mid-deploy starts at its real pose without a jump.
        ActivationState st = activationStates.computeIfAbsent(sentry, s -> {
            ActivationState n = new ActivationState();
            n.prev = n.curr = s.getActivationTicks();
            n.tick = gameTime;
            return n;
        });

        // A new game tick shifts curr into prev; within the same tick only curr is refreshed, so
        // prev keeps the previous tick's value.
        if (gameTime > st.tick) {
            st.prev = st.curr;
            st.curr = sentry.getActivationTicks();
            st.tick = gameTime;
        } else {
            st.curr = sentry.getActivationTicks(); // refresh within the same tick
        }

        // Tick counts are turned into fractions of 30; with prev = curr = 9 both fractions are
        // 0.3, and so is p.
        float pPrev = Mth.m_14036_(st.prev / ACTIVATE_TICKS, 0f, 1f);
        float pCurr = Mth.m_14036_(st.curr / ACTIVATE_TICKS, 0f, 1f);
        float p = Mth.m_14179_(partialTick, pPrev, pCurr);

        // The curves are sampled by progress, so falling activation ticks replay them backwards; p
        // = 0.3 gives tSec 0.45, in the first body segment with u = 0.6, minJerk 0.6826 and body Y
        // about -1.27.
        float tSec = p * ACTIVATE_SEC;

        // Body Y offset: -4 at 0s rising to 0 at 0.75s, dip to -0.75 at 1.0s, settle to 0 at 1.5s
        float bodyY = sample3Seg(
                tSec,
                0.0f, -4.0f,   // t0
                0.75f, 0.0f,   // t1
                1.0f, -0.75f,  // t2 (dip)
                1.5f, 0.0f     // t3 (settle)
        );

        // Leg deploy (0..0.75s) else neutral
        float legY = (tSec < 0.75f) ? smoothBetween(tSec, 0f, -3.0f, 0.75f, 0.0f) : 0.0f;
        // Legs move only during the first 0.75 s; at tSec 0.45 the leg Y is about -0.95 and the
        // rotations about +3.97 and -3.97 degrees, all reaching zero at 0.75 s.
        float legRzR = (tSec < 0.75f) ? smoothBetween(tSec, 0f,  12.5f, 0.75f, 0.0f) : 0.0f;
        float legRzL = (tSec < 0.75f) ? smoothBetween(tSec, 0f, -12.5f, 0.75f, 0.0f) : 0.0f;

        // Right and left legs turn by opposite angles; body roll stays zero in this output.
        Outputs out = Outputs.zero();
        out.bodyYOffset = bodyY;
        out.legYOffset = legY;
        out.legRzDegRight = legRzR;
        out.legRzDegLeft  = legRzL;

        return new ActivationData(out, p);
    }

    /** Updates the shared aim spring and returns drive + yaw/pitch speed01. */
    public AimDrive aimDrive(SentryEntity sentry, long gameTime, float cmdYawDeg, float cmdPitchDeg) {
        // New state is uninitialised; the init block below seeds it from the first command it
        // sees.
        AimState st = aimStates.computeIfAbsent(sentry, s -> new AimState());

        final float dt = 0.05f; // 20 TPS
        // Angular frequencies 2 pi f: about 13.82 rad/s for yaw and 12.57 for pitch.
        float wYaw = (float) (2.0 * Math.PI * YAW_FREQ_HZ);
        float wPit = (float) (2.0 * Math.PI * PITCH_FREQ_HZ);

        // The same caps that limit velocity also normalise the returned speeds to 0..1.
        float vYawMax = MAX_YAW_STEP_DEG / dt;
        float vPitMax = MAX_PIT_STEP_DEG / dt;

        // The first call snaps the spring onto the command with zero velocity, so no swing plays
        // on spawn.
        if (!st.init) {
            st.yawPrev = st.yaw = cmdYawDeg;
            st.pitchPrev = st.pitch = cmdPitchDeg;
            st.yawVel = st.pitchVel = 0f;
            st.tick = gameTime;
            st.init = true;
        }

        // Integrate at most once per new gameTime; further calls in that tick only recompute the
        // returned speeds from stored velocities.
        if (gameTime > st.tick) {
            st.yawPrev = st.yaw;
            st.pitchPrev = st.pitch;

            // Yaw: spring toward wrapped shortest-arc target
            float yawErr = Mth.m_14118_(st.yaw, cmdYawDeg);
            // The stiffness term is added here but subtracted for pitch because pitErr is pitch
            // minus command; velocity is updated before position and then capped at vYawMax.
            float yawAcc = wYaw * wYaw * yawErr - 2f * DAMPING * wYaw * st.yawVel;
            st.yawVel += yawAcc * dt;
            st.yawVel = Mth.m_14036_(st.yawVel, -vYawMax, vYawMax);
            st.yaw = Mth.m_14177_(st.yaw + st.yawVel * dt);

            // Pitch
            float pitErr = st.pitch - cmdPitchDeg;
            float pitAcc = -wPit * wPit * pitErr - 2f * DAMPING * wPit * st.pitchVel;
            st.pitchVel += pitAcc * dt;
            st.pitchVel = Mth.m_14036_(st.pitchVel, -vPitMax, vPitMax);
            st.pitch += st.pitchVel * dt;

            st.tick = gameTime;
        }

        // Yaw weighs three times pitch in drive; a yaw velocity of 90 deg/s with pitch at rest
        // gives yawSpeed01 0.5 and drive 0.375.
        float yawSpeed01 = Mth.m_14036_(Math.abs(st.yawVel)   / vYawMax, 0f, 1f);
        float pitSpeed01 = Mth.m_14036_(Math.abs(st.pitchVel) / vPitMax, 0f, 1f);
        float drive01 = Mth.m_14036_(0.75f * yawSpeed01 + 0.25f * pitSpeed01, 0f, 1f);

        return new AimDrive(drive01, yawSpeed01, pitSpeed01);
    }

    /** Hum roll + slight bob scaled by drive (0..1). */
    public Outputs humAndBob(AimDrive drive, float timeSec) {
        Outputs out = Outputs.zero();
        // With drive 0.5 the roll is a steady 1 degree and the bob swings up to 0.15 either way at
        // 1.1 Hz; the bob's phase follows the timeSec the caller passes.
        out.bodyRollDeg = SCAN_ROLL_MAX_DEG * drive.drive;
        out.bodyYOffset = SCAN_BOB_MAX_Y * drive.drive * (float)Math.sin(2.0 * Math.PI * HUM_FREQ_HZ * timeSec);
        return out;
    }

    /** Directional arc + idle-on-rest (blended by coarse activation). */
    public IdleData idleAndArc(SentryEntity sentry, long gameTime,
                               boolean scanningIdle, float cmdYawDeg, float activation01) {
        // --- Directional arc window ---
        ArcState arc = arcStates.computeIfAbsent(sentry, s -> new ArcState());
        // The first call records the command and leaves the arc idle with zero offsets.
        if (!arc.init) {
            arc.lastCmdYawDeg = cmdYawDeg;
            arc.startErrorDeg = 0f;
            arc.uPrev = arc.uCur = 0f;
            arc.sign = 1;
            arc.active = false;
            arc.tick = gameTime;
            arc.yawPrev = arc.yawCur = 0f;
            arc.pitPrev = arc.pitCur = 0f;
            arc.init = true;
        }

        // Once per tick: currErr is how far the turret top is from the command, and jump is how
        // far the command moved since the last tick.
        if (gameTime > arc.tick) {
            float currErr = Math.abs(Mth.m_14118_(sentry.getTopYawDeg(), cmdYawDeg));
            float jump = Math.abs(Mth.m_14118_(arc.lastCmdYawDeg, cmdYawDeg));
            if (scanningIdle) {
                // A sweep starts when the command jumped more than 1.5 degrees or none is running,
                // provided the turret is at least 4.5 degrees off target.
                boolean newWish = jump > 1.5f || !arc.active;
                if (newWish && currErr >= ARC_START_ERR_DEG) {
                    arc.startErrorDeg = Mth.m_14036_(currErr, ARC_START_ERR_DEG, ARC_REF_ERR_DEG);
                    // The sweep side comes from a boolean drawn from the sentry's RandomSource, so
                    // arcs bow left or right at random.
                    arc.sign = sentry.m_217043_().m_188499_() ? 1 : -1;
                    arc.uPrev = arc.uCur = 0f;
                    arc.active = true;
                }
            } else {
                // Leaving scanning idle cancels the sweep, so the arc offset drops to zero on this
                // tick.
                arc.active = false;
                arc.uPrev = arc.uCur = 0f;
            }

            float newYaw = 0f, newPit = 0f;
            // u is the share of the start error already closed and sin(pi u) is zero at both ends,
            // peaking halfway; start error 30 gives scale 0.675, so at currErr 15 yaw is about
            // 2.16 degrees and pitch 0.69, times sign.
            if (arc.active && arc.startErrorDeg > 1e-3f) {
                arc.uPrev = arc.uCur;
                float urange = Mth.m_14036_(currErr / arc.startErrorDeg, 0f, 1f);
                arc.uCur = 1f - urange;
                // u is reset before the bump is computed, so a finished sweep ends with no offset
                // instead of holding its last value.
                if (currErr <= 0.5f) { arc.active = false; arc.uPrev = arc.uCur = 0f; }
                float bump = (float)Math.sin(Math.PI * Mth.m_14036_(arc.uCur, 0f, 1f));
                float scale = 0.35f + 0.65f * Mth.m_14036_(
                        arc.startErrorDeg / ARC_REF_ERR_DEG, 0f, 1f);

                newYaw = arc.sign * ARC_YAW_MAX_DEG   * scale * bump;
                newPit = arc.sign * ARC_PITCH_MAX_DEG * scale * bump * 0.85f;
            }

            // Previous samples are kept, but the returned IdleData reads only the current ones.
            arc.yawPrev = arc.yawCur;  arc.yawCur = newYaw;
            arc.pitPrev = arc.pitCur;  arc.pitCur = newPit;
            arc.lastCmdYawDeg = cmdYawDeg;
            arc.tick = gameTime;
        }

        // --- Idle wander (blended by coarse activation) ---
        IdleState idle = idleStates.computeIfAbsent(sentry, s -> new IdleState());
        // Countdowns start at 1, so the first tick draws fresh wander targets straight away.
        if (!idle.init) {
            idle.tick = gameTime;
            idle.blendPrev = idle.blendCur = 0f;
            idle.yawPrev   = idle.yawCur   = 0f;
            idle.pitPrev   = idle.pitCur   = 0f;
            idle.yaw       = idle.pit      = 0f;
            idle.yawTarget = idle.pitTarget = 0f;
            idle.yawTicks  = idle.pitTicks  = 1;
            idle.init = true;
        }

        if (gameTime > idle.tick) {
            idle.blendPrev = idle.blendCur;
            // The target is activation01 while scanning idle and 0 otherwise; closing 9% of the
            // gap per tick, a blend starting at 0 reaches about 0.61 after 10 ticks (1 - 0.91^10).
            float targetBlend = (scanningIdle ? 1f : 0f) * activation01;
            idle.blendCur += (targetBlend - idle.blendCur) * IDLE_BLEND_GAIN;  // per-tick smoothing

            RandomSource rand = sentry.m_217043_();

            // When the countdown runs out a new yaw target of up to 0.9 degrees is drawn with a
            // random sign and held for a count drawn from the IDLE_YAW range.
            if (--idle.yawTicks <= 0) {
                idle.yawTarget = (float) rand.m_216328_(0.0f, IDLE_YAW_MAX_DEG);
                if (rand.m_188499_()) idle.yawTarget = -idle.yawTarget;
                idle.yawTicks = rand.m_216332_(IDLE_YAW_T_MIN, IDLE_YAW_T_MAX);
            }
            // Pitch draws its own target of up to 0.25 degrees on an independent countdown, so the
            // two axes rarely change together.
            if (--idle.pitTicks <= 0) {
                idle.pitTarget = (float) rand.m_216328_(0.0f, IDLE_PITCH_MAX_DEG);
                if (rand.m_188499_()) idle.pitTarget = -idle.pitTarget;
                idle.pitTicks = rand.m_216332_(IDLE_PITCH_T_MIN, IDLE_PITCH_T_MAX);
            }

            idle.yawPrev = idle.yaw;
            idle.pitPrev = idle.pit;
            // Offsets close 12% (yaw) and 11% (pitch) of the gap per tick; after 15 ticks yaw is
            // about 85% of the way to a new target.
            idle.yaw += (idle.yawTarget - idle.yaw) * 0.12f;
            idle.pit += (idle.pitTarget - idle.pit) * 0.11f;

            idle.tick = gameTime;
        }

        // The arc offset rides on top of the wander; neither is scaled by blend01 here, which is
        // returned alongside for the caller to apply.
        return new IdleData(idle.yaw + arc.yawCur, idle.pit + arc.pitCur, idle.blendCur);
    }

    /** Stop-bump shimmy (body Y/roll). */
    public Outputs stopBump(SentryEntity sentry, long gameTime, float cmdYawDeg,
                            int gameTick, float partialTick) {
        // Like the other animators, this state is created lazily and seeded by the init block on
        // first use.
        StopBumpState st = stopBumpStates.computeIfAbsent(sentry, s -> new StopBumpState());
        if (!st.init) {
            st.tick = gameTime;
            st.lastCmdYawDeg = cmdYawDeg;
            st.moving = st.playing = false;
            st.travelAbsDeg = 0f;
            st.settleTicks = 0;
            st.dirSign = 1;
            st.amp = 1f;
            st.yPrev = st.yCur = 0f;
            st.rPrev = st.rCur = 0f;
            st.pPrev = st.pCur = 0f;
            st.init = true;
        }

        if (gameTime > st.tick) {
            // The per-tick change in commanded yaw, in degrees, drives all swing detection.
            float deltaYaw = Math.abs(Mth.m_14118_(st.lastCmdYawDeg, cmdYawDeg));

            // Track motion & settle to trigger playback
            if (!st.moving) {
                // The tick that starts a swing fixes its direction from the signed delta, but its
                // own delta is not added to travel.
                if (deltaYaw > BUMP_START_SPEED_DEG) {
                    st.moving = true;
                    st.travelAbsDeg = 0f;
                    st.settleTicks = 0;
                    float wd = Mth.m_14118_(st.lastCmdYawDeg, cmdYawDeg);
                    st.dirSign = (wd >= 0f) ? 1 : -1;
                }
            } else {
                // Travel accumulates up to the cap, and the settle counter needs consecutive quiet
                // ticks: any faster tick resets it.
                st.travelAbsDeg = Math.min(BUMP_TRAVEL_CAP, st.travelAbsDeg + deltaYaw);
                if (deltaYaw < BUMP_STOP_SPEED_DEG) st.settleTicks++; else st.settleTicks = 0;

                // After two quiet ticks the swing ends; with travel of at least 10 a bump starts
                // with gain chosen by travel (30 degrees gives 0.75), and shorter swings end
                // silently.
                if (st.settleTicks >= BUMP_SETTLE_TICKS) {
                    if (st.travelAbsDeg >= BUMP_TRAVEL_MIN) {
                        st.amp = (st.travelAbsDeg < BUMP_TRAVEL_MID)  ? BUMP_GAIN_MIN
                                : (st.travelAbsDeg < BUMP_TRAVEL_HIGH) ? BUMP_GAIN_MID
                                : BUMP_GAIN_HIGH;
                        st.playing = true;
                        // A new bump restarts playback from t = 0 even if an earlier one is still
                        // decaying.
                        st.startGameTick = gameTick;

                        // reset interpolation endpoints
                        st.yPrev = st.yCur = 0f;
                        st.rPrev = st.rCur = 0f;
                        st.pPrev = st.pCur = 0f;
                    }
                    st.moving = false;
                    st.travelAbsDeg = 0f;
                    st.settleTicks = 0;
                }
            }

            // Update playback for this logic tick
            if (st.playing) {
                // Seconds since the bump started
                float t = Math.max(0f, (gameTick - st.startGameTick) / 20f);
                float env = (float) Math.exp(-BUMP_DECAY_RATE * t);
                // Once the envelope falls under 0.003 it is forced to zero and playback stops,
                // about 19 ticks in.
                if (env < BUMP_EPSILON) { st.playing = false; env = 0f; }

                float phase = (float)(2.0 * Math.PI * BUMP_FREQ_HZ * t);

                float y = -(BUMP_Y_OFFSET * st.amp) * env * (float)Math.cos(phase);
                // Roll follows the swing direction through dirSign; with amp 1 its magnitude stays
                // below 1.45 degrees.
                float r =  (BUMP_ROLL_DEG * st.amp) * env * (float)Math.sin(phase) * st.dirSign;
                float p =  (BUMP_PITCH_DEG* st.amp) * env * (float)Math.sin(phase + Math.PI * 0.35);

                st.yPrev = st.yCur; st.yCur = y;
                st.rPrev = st.rCur; st.rCur = r;
                st.pPrev = st.pCur; st.pCur = p;
            } else {
                // Outside playback zeros are shifted in, so the pose fades through one
                // interpolated tick instead of snapping.
                st.yPrev = st.yCur; st.yCur = 0f;
                st.rPrev = st.rCur; st.rCur = 0f;
                st.pPrev = st.pCur; st.pCur = 0f;
            }

            st.lastCmdYawDeg = cmdYawDeg;
            st.tick = gameTime;
        }

        // Only Y and roll are written, each blended between the last two tick samples by
        // partialTick.
        Outputs out = Outputs.zero();
        out.bodyYOffset = Mth.m_14179_(partialTick, st.yPrev, st.yCur);
        out.bodyRollDeg = Mth.m_14179_(partialTick, st.rPrev, st.rCur);
        return out;
    }

    /** Recoil-only spring from shots + side roll visual. */
    public RecoilPose bodyRecoil(SentryEntity sentry, long gameTime, float partialTick) {
        RecoilState st = recoilStates.computeIfAbsent(sentry, s -> new RecoilState());
        if (st.lastShotTick == Integer.MIN_VALUE) st.lastShotTick = sentry.lastShotTick(); // first sight: no kick for a shot already past
        final float dt = 0.05f;

        // Start-of-tick impulse (consume increments of perCycle)
        int lastShot = sentry.lastShotTick();
        // The impulse is applied on the first call that sees a newer shot, outside the tick gate,
        // so it lands before this tick's spring step; each per-cycle shot adds a kick, with at
        // least one.
        if (lastShot > st.lastShotTick) {
            int bursts = Math.max(1, sentry.getFiringMode().perCycle());
            st.vz += RECOIL_KICK_VZ_PER_SHOT * bursts;
            // Side roll is kicked only for single-shot cycles: port 0 gives -70, port 2 gives +70,
            // and port 1 none.
            if (bursts == 1) {
                byte port = sentry.lastShotPort(); // 0=L,1=T,2=R
                int side = (port == 0) ? -1 : (port == 2 ? 1 : 0);
                if (side != 0) st.vroll += side * RECOIL_KICK_VROLL_SIDE;
            }
            st.lastShotTick = lastShot;
        }

        if (gameTime > st.tick) {
            st.zPrev = st.z;
            st.rollPrev = st.roll;

            // Z spring
            float wz = (float) (2.0 * Math.PI * RECOIL_FREQ_HZ);
            // Velocity is updated before position; with omega about 17.59, a single kick from rest
            // gives vz 30, then 16.28 after damping, z = 0.814 and a body tilt of about -3.09
            // degrees.
            float azZ = -wz * wz * st.z - 2f * RECOIL_DAMPING * wz * st.vz;
            st.vz += azZ * dt;
            st.z  += st.vz * dt;
            st.z = Mth.m_14036_(st.z, -RECOIL_Z_LIMIT, RECOIL_Z_LIMIT);

            // Roll spring
            float wr = (float) (2.0 * Math.PI * RECOIL_ROLL_FREQ_HZ);
            // The roll spring has the same form at 2.2 Hz with damping 0.32, and no position
            // limit.
            float azR = -wr * wr * st.roll - 2f * RECOIL_ROLL_DAMPING * wr * st.vroll;
            st.vroll += azR * dt;
            st.roll  += st.vroll * dt;

            st.tick = gameTime;
        }

        // Tilt and Y offset are derived from the smoothed z, so they stay in step with the kick.
        float zLerp = Mth.m_14179_(partialTick, st.zPrev,    st.z);
        float rollL = Mth.m_14179_(partialTick, st.rollPrev, st.roll);

        float rotX = RECOIL_K_PITCH_DEG_PER_Z * zLerp;
        float yOff = RECOIL_K_Y_PER_Z * zLerp;

        return new RecoilPose(zLerp, rotX, rollL, yOff);
    }

    /** Shot keyframe sampler for body-lift (-10), body Z (+2), and port Z channels. */
    public ShotPose shotPose(SentryEntity sentry, float partialTick) {
        // A negative lastShotTick means no shot yet; the pose is inactive with port -1.
        int lastTick = sentry.lastShotTick();
        if (lastTick < 0) return new ShotPose(0,0,0,0,0,(byte)-1,false);

        // Elapsed seconds since the shot include partialTick; the active window is 0 to 1.25 s, 25
        // ticks, and anything outside it, including a negative value, yields the inactive pose.
        float elapsedSec = (sentry.f_19797_ + partialTick - lastTick) / 20f;
        if (elapsedSec < 0f || elapsedSec > SHOT_LEN_SEC) {
            return new ShotPose(0,0,0,0,0,(byte)-1,false);
        }

        // Body rotation: 0 at 0s, -10 deg at 0.25s, 0 at 0.75s and 1.25s
        float bodyRotX = sample3Seg(
                elapsedSec,
                SHOT_T0, 0f,
                SHOT_T1, SHOT_BODY_ROTX_PEAK_DEG,
                SHOT_T2, 0f,
                SHOT_T3, 0f
        );

        // Body Z: 0 at 0s, +2 at 0.25s, 0 at 0.75s and 1.25s
        float bodyPosZ = sample3Seg(
                elapsedSec,
                SHOT_T0, 0f,
                SHOT_T1, SHOT_BODY_POSZ_PEAK,
                SHOT_T2, 0f,
                SHOT_T3, 0f
        );

        // Port Z
        float posZTop  = sample3Seg(
                elapsedSec,
                SHOT_T0, 0f,
                SHOT_T1, SHOT_TOP_POSZ_P1,
                SHOT_T2, SHOT_TOP_POSZ_P2,
                SHOT_T3, 0f
        );
        // At 0.125 s every curve is halfway through its first segment with minJerk(0.5) = 0.5:
        // body tilt -5 degrees, body Z 1, top port 2.125 and side ports 3.625.
        float posZSide = sample3Seg(
                elapsedSec,
                SHOT_T0, 0f,
                SHOT_T1, SHOT_SIDE_POSZ_P1,
                SHOT_T2, 0f,
                SHOT_T3, 0f
        );

        // Burst firing ignores the recorded port, reports port 3 and moves all three port channels
        // together.
        byte port = sentry.lastShotPort();
        if (sentry.getFiringMode() == FiringMode.BURST) {
            // Burst fires all three ports at once
            return new ShotPose(bodyRotX, bodyPosZ, posZTop, posZSide, posZSide, (byte)3, true);
        }

        // Otherwise only the recorded port's channel moves; any other port value leaves all three
        // at zero while the pose still reports active.
        float top=0f,left=0f,right=0f;
        switch (port) {
            case 0 -> left = posZSide;
            case 1 -> top  = posZTop;
            case 2 -> right = posZSide;
            default -> {}
        }
        return new ShotPose(bodyRotX, bodyPosZ, top, left, right, port, true);
    }

    // ====================================================================
    // Recoil state (private)
    // ====================================================================
    private static final class RecoilState {
        /**
         * lastShotTick holds Integer.MIN_VALUE until the first bodyRecoil call copies the sentry's
         * current value.
         */
        long   tick;
        int    lastShotTick = Integer.MIN_VALUE;
        float  zPrev, z, vz;
        float  rollPrev, roll, vroll;
    }
    private final WeakHashMap<SentryEntity, RecoilState> recoilStates = new WeakHashMap<>();

    // ====================================================================
    // Helpers
    // ====================================================================

    /** Minimum-jerk (quintic) ease on [0,1]. */
    public static float minJerk(float u) {
        // Quintic 6u^5 - 15u^4 + 10u^3 with zero slope and curvature at both ends; minJerk(0.5) =
        // 0.5 and minJerk(0.6) is about 0.6826.
        u = Mth.m_14036_(u, 0f, 1f);
        return u*u*u * (u*(u*6f - 15f) + 10f);
    }

    private static float smoothBetween(float t, float t0, float v0, float t1, float v1) {
        // u is the share of the way from t0 to t1; the eased share then carries the value from v0
        // at t0 to v1 at t1.
        float u = (t - t0) / (t1 - t0);
        u = Mth.m_14036_(u, 0f, 1f);
        float e = minJerk(u);
        return Mth.m_14179_(e, v0, v1);
    }

    /** 3-segment smooth curve: [t0,t1], [t1,t2], [t2,t3]. */
    private static float sample3Seg(float t,
                                    float t0, float v0, float t1, float v1, float t2, float v2, float t3, float v3) {
        // Segments are chosen by t1 and t2 alone, so times before t0 use the first and times after
        // t2 the third; in the activation body curve t = 0.9 gives u = 0.6 in the second segment
        // and a value of about -0.51.
        if (t <= t1) return smoothBetween(t, t0, v0, t1, v1);
        if (t <= t2) return smoothBetween(t, t1, v1, t2, v2);
        return smoothBetween(t, t2, v2, t3, v3);
    }
}
