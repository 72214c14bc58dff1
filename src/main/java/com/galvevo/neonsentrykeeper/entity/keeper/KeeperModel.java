/*
 * Client-side GeckoLib model for Keeper: returns fixed geo, texture and animation paths and poses
 * the bones in code on every render call. setCustomAnimations reads limb swing, partial tick,
 * swell, sprint and powered state, then builds a diagonal walk swing with bob, a breathing scale
 * and tilt whose depth and rate grow with excitement, and an idle foot-check gesture. The gesture
 * is scheduled per entity in a static WeakHashMap of FootCheckState, with times in seconds of
 * entity age. All values are computed first and written to the bones at the end; any bone that is
 * absent is skipped.
 */
package com.galvevo.neonsentrykeeper.entity.keeper;

import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.model.data.EntityModelData;

/**
 * Client-only; referencing this class from code that also runs on a dedicated server would fail to
 * load there.
 */
@OnlyIn(Dist.CLIENT)
public class KeeperModel extends GeoModel<Keeper> {

    // ===== Foot-check definitions & state =====
    private enum FCVariant { LEG3_YAW_CHECK, TAP_OTHER_LEG }

    /**
     * Mutable schedule for one Keeper's gesture: whether it is running, when it started, the
     * earliest age at which the next one may start, its duration and its variant; all times are
     * entity-age seconds.
     */
    private static final class FootCheckState {
        boolean active;
        float startSec;
        float nextReadySec;
        float lenSec;
        FCVariant variant;
        int legIndex; // 2 or 4 for tap variant; 3 for leg3 check
    }

    // Track state per entity (head/legs are rendered in same model run)
    private static final WeakHashMap<Keeper, FootCheckState> FOOT_STATES = new WeakHashMap<>();

    /**
     * Cooldown between gestures is drawn uniformly from 6 to 12 seconds by nextCooldown.
     */
    private static final float COOL_MIN_SEC = 6.0f;
    private static final float COOL_MAX_SEC = 12.0f;
    private static final float LEN_A_SEC = 2.0f; // includes first look transition
    private static final float LEN_B_SEC = 2.0f; // includes first look transition
    /**
     * A random draw below 0.55 picks the leg3 yaw check, otherwise the tap, giving roughly a 55/45
     * split.
     */
    private static final float VARIANT_A_WEIGHT = 0.55f; // chance for leg3 yaw check

    /**
     * Example: a random float of 0.5 gives 6 + 0.5 × 6 = 9 seconds.
     */
    private static float nextCooldown(Keeper keeper) {
        float span = (COOL_MAX_SEC - COOL_MIN_SEC);
        return COOL_MIN_SEC + keeper.m_217043_().m_188501_() * span;
    }

    /**
     * Both lengths are currently 2 s, so the variant does not yet change duration, but each can be
     * tuned on its own.
     */
    private static float pickLenFor(FCVariant v) {
        return (v == FCVariant.LEG3_YAW_CHECK) ? LEN_A_SEC : LEN_B_SEC;
    }

    // --- Resource locations ---
    @Override
    public ResourceLocation getModelResource(Keeper keeper) {
        // Each call builds a new ResourceLocation under the mod namespace; the paths must match
        // the asset files.
        return new ResourceLocation("neonsentrykeeper", "geo/keeper.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(Keeper keeper) {
        return new ResourceLocation("neonsentrykeeper", "textures/entity/keeper.png");
    }

    @Override
    public ResourceLocation getAnimationResource(Keeper keeper) {
        return new ResourceLocation("neonsentrykeeper", "animations/keeper.animation.json");
    }

    @Override
    public void setCustomAnimations(Keeper entity, long instanceId, AnimationState<Keeper> animationState) {
        // super runs first so GeckoLib's own processing completes; the bone values written below
        // then take effect for this frame.
        super.setCustomAnimations(entity, instanceId, animationState);

        // Bone handles
        CoreGeoBone body  = getAnimationProcessor().getBone("body");
        // getBone can return null for a missing bone, so every write below is guarded.
        CoreGeoBone head  = getAnimationProcessor().getBone("head");
        CoreGeoBone leg1  = getAnimationProcessor().getBone("leg1");
        CoreGeoBone leg2  = getAnimationProcessor().getBone("leg2");
        CoreGeoBone leg3  = getAnimationProcessor().getBone("leg3");
        CoreGeoBone leg4  = getAnimationProcessor().getBone("leg4");

        // Vanilla head inputs -> radians
        float lookX = 0f, lookY = 0f;
        // Model data is fetched only when a head exists; pitch and yaw arrive in degrees and are
        // multiplied by π/180.
        if (head != null) {
            EntityModelData data = animationState.getData(DataTickets.ENTITY_MODEL_DATA);
            lookX = data.headPitch() * 0.017453292f;
            lookY = data.netHeadYaw() * 0.017453292f;
        }

        // --- 1) MOVEMENT swing and bob (quadruped walk) ---
        final float limbSwing = animationState.getLimbSwing();
        // The existing comment gives 0..1; the clamp on 238 keeps it there regardless.
        final float amount = animationState.getLimbSwingAmount(); // 0..1
        final float deadband = 0.05f;
        // Amounts under 0.05 count as standing still: 0.03 gives 0, while 0.4 stays 0.4.
        final float move = (amount < deadband) ? 0f : Mth.m_14036_(amount, 0f, 1f);

        float speed = 0.6662f;                 // vanilla quadruped freq
        // At full movement each leg swings up to 1.4 rad either way.
        float swingAmt = 1.4f * 1.0f * move;   // rad at full speed
        // Bob uses sine at the same frequency as the cosine leg swing, so it runs a quarter cycle
        // out of phase with it.
        float bob = Mth.m_14031_(limbSwing * speed) * move * 1.2f; // bob tied to walk

        // The rotX set here is overwritten on 294, which repeats the same move × 0.10 lean and
        // adds the breathing tilt.
        if (body != null) {
            body.setPosY(bob);
            body.setRotX(move * 0.10f);
        }
        // Diagonal pairs move together: leg1 with leg4, and leg2 with leg3 shifted by π, giving a
        // trot.
        if (leg1 != null) leg1.setRotX(Mth.m_14089_(limbSwing * speed) * swingAmt);
        if (leg4 != null) leg4.setRotX(Mth.m_14089_(limbSwing * speed) * swingAmt);
        if (leg2 != null) leg2.setRotX(Mth.m_14089_(limbSwing * speed + 3.1415927f) * swingAmt);
        if (leg3 != null) leg3.setRotX(Mth.m_14089_(limbSwing * speed + 3.1415927f) * swingAmt);
        // Head moves against the body bob at 60% so it stays steadier than the body.
        if (head != null) head.setPosY(-bob * 0.6f);

        // --- 2) Breathing ---
        final float pt = animationState.getPartialTick();
        // Age in ticks including the partial tick, so motion stays smooth between ticks; divided
        // by 20 below to get seconds.
        final float age = entity.f_19797_ + pt;                      // ticks
        // Clamped because it feeds the boost mix, where each input is expected to be 0..1.
        final float swell = Mth.m_14036_(entity.m_32320_(pt), 0f, 1f); // 0..1
        final boolean powered = entity.m_7090_();
        final float sprint = entity.m_20142_() ? 1f : 0f;

        // Excitement (movement+swell+powered mix)
        final float boost = Mth.m_14036_(
                0.40f * move + 0.30f * sprint + 0.90f * swell + (powered ? 0.20f : 0f), 0f, 1f);
        // Example: full walk (move 1), no sprint, swell 0, unpowered gives boost 0.4, and
        // minJerk(0.4) ≈ 0.317.
        final float be = minJerk(boost);

        // Amplitude that grows with excitement; keep subtle
        final float ampXZIdle = 0.03f, ampXZMax = 0.09f;
        // Interpolates by be, so be 0.317 gives 0.03 + 0.06 × 0.317 ≈ 0.049.
        final float ampXZ = Mth.m_14179_(be, ampXZIdle, ampXZMax); // X/Z breathing
        final float ampY  = ampXZ * 0.45f;                         // squash-stretch Y
        // At be 0.317 this is 0.85 + 1.05 × 0.317 ≈ 1.18 breaths per second.
        final float breathsPerSec = Mth.m_14179_(be, 0.85f, 1.90f);
        // Only the fractional part of cycles matters; triangularBreath turns it into the phase.
        final float cycles = (age / 20f) * breathsPerSec;

        // Inhale/exhale split shifts with excitement
        final float inhaleFrac = Mth.m_14179_(be, 0.45f, 0.36f);

        // Triangular breath: 0..1
        final float w = triangularBreath(cycles, inhaleFrac);
        // Maps w = 0 to −1 and w = 1 to +1, so the tilt swings both ways around rest.
        final float centered = (w - 0.5f) * 2f; // -1..1 (for tiny side tilt)

        // Uniform XZ, inverse Y
        final float sx = 1f + ampXZ * w;
        // X and Z widen while Y shrinks; at w = 1 and ampXZ 0.09 this gives sx = sz = 1.09 and sy
        // = 1 − 0.0405 = 0.9595.
        final float sz = 1f + ampXZ * w;
        final float sy = 1f - ampY  * w;

        // Tiny tilt synced with the breath
        final float maxTiltX = Mth.m_14179_(be, 0.02f, 0.07f);
        // Side tilt depends on move rather than be, so it is zero while standing still.
        final float maxTiltZ = Mth.m_14179_(move, 0.0f, 0.05f);
        final float tiltX = centered * maxTiltX;   // forward/back
        final float tiltZ = centered * maxTiltZ;   // side
        if (body != null) {
            body.setScaleX(sx);
            body.setScaleY(sy);
            body.setScaleZ(sz);
            // Replaces the rotX from 246, keeping the walk lean and adding the breath tilt.
            body.setRotX(move * 0.10f + tiltX);
            body.setRotZ(tiltZ);
        }
        // All three signals must be low; move is already 0 under the 0.05 deadband, so this mainly
        // requires no sprint and little swell.
        boolean idle = (move < 0.05f) && (sprint == 0f) && (swell < 0.05f);
        // Same clock as age on 256, in seconds.
        float ageSec = (entity.f_19797_ + animationState.getPartialTick()) / 20f;

        // The entry is created on first render with active false and nextReadySec 0, so an idle
        // Keeper can start a gesture right away; weak keys let the entry go once the entity is no
        // longer referenced.
        FootCheckState st = FOOT_STATES.computeIfAbsent(entity, e -> new FootCheckState());

        // --- 2B) FOOT-CHECK scheduler ---
        // Start/stop logic
        if (!st.active) {
        	// A new gesture starts only when idle and the cooldown from the previous start has
        	// passed.
        	if (idle && ageSec >= st.nextReadySec) {
        	            // pick variant
        	            float r = entity.m_217043_().m_188501_();
        	            st.variant = (r < VARIANT_A_WEIGHT) ? FCVariant.LEG3_YAW_CHECK : FCVariant.TAP_OTHER_LEG;
        	            st.lenSec = pickLenFor(st.variant);

        	            // pick leg for tap variant (2 or 4 exist; 3 is engaged)
        	            if (st.variant == FCVariant.TAP_OTHER_LEG) {
        	                // A random boolean chooses leg2 or leg4 with even odds.
        	                int pick = entity.m_217043_().m_188499_() ? 2 : 4;
        	                // simple guard in case one of them isn't present
        	                boolean ok = (pick == 2) ? (leg2 != null) : (leg4 != null);
        	                // If the chosen bone is missing, the other front or back leg is tried
        	                // instead.
        	                if (!ok) pick = (pick == 2) ? 4 : 2;
        	                // worst case fallback
        	                if (pick == 2 && leg2 == null) pick = 3; // as a last resort
        	                st.legIndex = pick;
        	            } else {
        	                st.legIndex = 3;
        	            }

        	            st.active = true;
        	            st.startSec = ageSec;
        	            // Scheduled from the start time: starting at 30 s with length 2 s and a 9
        	            // s cooldown sets the next ready time to 41 s.
        	            st.nextReadySec = ageSec + st.lenSec + nextCooldown(entity);
        	        }
        } else if (!idle) {
            // stop with a short cooldown penalty
            st.active = false;
            // Leaving idle cancels the gesture; max keeps the later of the time set at start and
            // now + 2 s.
            st.nextReadySec = Math.max(st.nextReadySec, ageSec + 2.0f);
        }

        // Values we will apply this frame
        float headPitchAddRad = 0f;

        // All gesture offsets default to zero, so legs not used by the gesture are reset to
        // neutral when written at the end.
        float leg1YawY = 0f, leg2YawY = 0f, leg3YawY = 0f, leg4YawY = 0f;
        float leg1RolZ = 0f, leg2RolZ = 0f, leg3RolZ = 0f, leg4RolZ = 0f;
        float leg1PosY = 0f, leg2PosY = 0f, leg3PosY = 0f, leg4PosY = 0f;

        if (st.active) {
            // Seconds since the gesture began.
            float t = (ageSec - st.startSec);
            // On the ending frame the offsets stay zero, so the pose snaps to neutral that frame.
            if (t >= st.lenSec) {
                st.active = false;
            } else {
                // --- VARIANT A: "leg3 yaw check" (w/ head look-down) ---
                if (st.variant == FCVariant.LEG3_YAW_CHECK) {
                    // Timeline (sec):
                    // 0.50: yaw +2.5°, 0.75: yaw -20°, 1.00: yaw +2.5°, 1.625: neutral
                    // lift: up to 2.0 by 0.50, settle to 1.0 by 1.25, down 1.5 to 1.625 => (end) 0
                    // Head: 0.25 to 0.75 nod to -22.5°, hold, 1.5 to 2.0 ease return

                    // leg3
                    {
                        // Head nod: at t = 0.5, u = 0.5 and minJerk(0.5) = 0.5, so pitch is
                        // 11.25°; it holds 22.5° from 0.75 to 1.5 and eases back by 2.0.
                        float headPitchDeg = 0f;
                        if (t >= 0.25f && t < 0.75f) {
                            float u = (t - 0.25f) / 0.5f; // 0..1
                            u = minJerk(u);
                            headPitchDeg = 22.5f * u;
                        } else if (t >= 0.75f && t < 1.5f) {
                            headPitchDeg = 22.5f;
                        } else if (t >= 1.5f) {
                            float u = (t - 1.5f) / 0.5f;
                            u = minJerk(u);
                            headPitchDeg = 22.5f * (1f - u);
                        }

                        headPitchAddRad = -headPitchDeg * 0.017453292f; // negative = looking down

                        // Yaw keyframes; example t = 0.625 gives u = 0.5, eased 0.5, and a yaw of
                        // 2.5 + 0.5 × (−22.5) = −8.75°. After 1.625 s it stays 0 until the gesture
                        // ends at 2 s.
                        float legYawDeg = 0f;
                        if (t < 0.5f) {
                            float u = t / 0.5f;            // 0..1
                            u = minJerk(u);
                            legYawDeg = Mth.m_14179_(u, 0f, 2.5f);         // 0 to +2.5
                        } else if (t < 0.75f) {
                            float u = (t - 0.5f) / 0.25f;  // 0..1
                            u = minJerk(u);
                            legYawDeg = Mth.m_14179_(u, 2.5f, -20f);      // +2.5 to -20
                        } else if (t < 1.0f) {
                            float u = (t - 0.75f) / 0.25f; // 0..1
                            u = minJerk(u);
                            legYawDeg = Mth.m_14179_(u, -20f, 2.5f);      // -20 to +2.5
                        } else if (t < 1.5f) {
                            legYawDeg = 2.5f;              // hold
                        } else if (t < 1.625f) {
                            float u = (t - 1.5f) / 0.125f; // 1.5..1.625
                            u = minJerk(u);
                            legYawDeg = Mth.m_14179_(u, 2.5f, 0f);        // back to 0
                        }
                        leg3YawY = legYawDeg * 0.017453292f;

                        // Lift height: up to 2.0 by 0.5, settle to 1.0, then down 1.5->1.625 to 0
                        float l3Y = 0f;
                        // Lift is a bone Y offset; each stage starts at the value where the
                        // previous one ended (0→2.0→1.0→0), so there are no jumps.
                        if (t < 0.5f) {
                            float u = t / 0.5f;
                            l3Y = Mth.m_14179_(minJerk(u), 0f, 2.0f);
                        } else if (t < 1.25f) {
                            float u = (t - 0.5f) / 0.75f;
                            l3Y = Mth.m_14179_(minJerk(u), 2.0f, 1.0f);
                        } else if (t < 1.5f) {
                            l3Y = 1.0f;
                        } else if (t < 1.625f) {
                            float u = (t - 1.5f) / 0.125f;
                            l3Y = Mth.m_14179_(minJerk(u), 1.0f, 0.0f);
                        }
                        leg3PosY = l3Y;
                    }
                }
                // --- VARIANT B: "tap with another leg (2 or 4)" ---
                else {
                    // Timeline (sec): up 0.35 (to 1.8), down to 0.55, up to 1.4, down by 1.20
                    // Roll/Yaw peak near contact: Roll 8° -> back, Yaw ±2–3°
                    float headPitchDeg = 0f;
                    // This nod peaks at 10° and is back to zero by 1.2 s, leaving the last 0.8 s
                    // of the 2 s length neutral.
                    if (t >= 0.2f && t < 0.5f) {
                        float u = (t - 0.2f) / 0.3f;   // 0..1
                        headPitchDeg = 10f * minJerk(u);
                    } else if (t >= 0.5f && t < 0.8f) {
                        headPitchDeg = 10f;
                    } else if (t >= 0.8f && t < 1.2f) {
                        float u = (t - 0.8f) / 0.4f;
                        headPitchDeg = 10f * (1f - minJerk(u));
                    }
                    headPitchAddRad = -headPitchDeg * 0.017453292f;
                    // three-stage tap: lift → contact → lift again → neutral
                    float py = 0f, rz = 0f, ry = 0f;

                    // The four stages chain continuously: height 0→1.8→0.6→1.4→0, roll 0→8→−6→6→0
                    // degrees, and yaw 0→3→−3→2→0 degrees; values are converted to radians only
                    // when applied.
                    if (t < 0.35f) { // lift 0 → 1.8
                        float u = t / 0.35f;
                        float eased = minJerk(u);
                        py =  Mth.m_14179_(eased, 0f, 1.8f);
                        rz = Mth.m_14179_(eased, 0f, 8f);
                        ry = Mth.m_14179_(eased, 0f, 3f);
                    } else if (t < 0.55f) { // contact 1.8 → 0.6
                        float u = (t - 0.35f) / 0.20f;
                        float eased = minJerk(u);
                        py =  Mth.m_14179_(eased, 1.8f, 0.6f);
                        rz = Mth.m_14179_(eased, 8f, -6f);
                        ry = Mth.m_14179_(eased, 3f, -3f);
                    } else if (t < 0.85f) { // Stage 2: lift again 0.6 → 1.4
                        float u = (t - 0.55f) / 0.30f;
                        float eased = minJerk(u);
                        py =  Mth.m_14179_(eased, 0.6f, 1.4f);
                        rz = Mth.m_14179_(eased, -6f, 6f);
                        ry = Mth.m_14179_(eased, -3f, 2f);
                    } else if (t < 1.20f) { // settle 1.4 → 0
                        float u = (t - 0.85f) / 0.35f;
                        float eased = minJerk(u);
                        py =  Mth.m_14179_(eased, 1.4f, 0f);
                        rz = Mth.m_14179_(eased, 6f, 0f);
                        ry = Mth.m_14179_(eased, 2f, 0f);
                    }

                    // Apply to chosen leg (2 or 4)
                    switch (st.legIndex) {
                        case 2 -> {
                            leg2PosY = py;
                            leg2RolZ = rz * 0.017453292f;
                            leg2YawY = ry * 0.017453292f;
                        }
                        case 4 -> {
                            leg4PosY = py;
                            leg4RolZ = rz * 0.017453292f;
                            leg4YawY = ry * 0.017453292f;
                        }
                        default -> {
                            // fallback use leg3
                            leg3PosY = py;
                            leg3RolZ = rz * 0.017453292f;
                            leg3YawY = ry * 0.017453292f;
                        }
                    }
                }
            }
        }
        // Keep head roughly camera-ish while preserving stretch compensation
        if (head != null) {
            // Inverse of the body's breathing scale; for example sy 0.96 gives a head Y scale of
            // about 1.042.
            head.setScaleX(1f / sx);
            head.setScaleY(1f / sy);
            head.setScaleZ(1f / sz);

            // micro pitch sync in rad (very low)
            float microPitch = Mth.m_14179_(be, 0.006f, 0.018f);
            // Combines the look pitch, a small counter-breath pitch and the gesture nod, then
            // clamps to ±0.9 rad (about 51.6°).
            float headX = lookX - (centered * microPitch)+ headPitchAddRad;
            headX = Mth.m_14036_(headX, -0.90f, 0.90f);
            head.setRotX(headX);
            head.setRotY(lookY);
        }
        // Each leg gets yaw, roll and Y offset written every frame, zero outside a gesture, so
        // values from an earlier gesture do not linger.
        if (leg1 != null) {
            leg1.setRotY(leg1YawY);
            leg1.setRotZ(leg1RolZ);
            leg1.setPosY(leg1PosY);
        }
        if (leg2 != null) {
            leg2.setRotY(leg2YawY);
            leg2.setRotZ(leg2RolZ);
            leg2.setPosY(leg2PosY);
        }
        if (leg3 != null) {
            leg3.setRotY(leg3YawY);
            leg3.setRotZ(leg3RolZ);
            leg3.setPosY(leg3PosY);
        }
        if (leg4 != null) {
            leg4.setRotY(leg4YawY);
            leg4.setRotZ(leg4RolZ);
            leg4.setPosY(leg4PosY);
        }
    }

    // ===== Easing helpers =====

    /** minimum-jerk: 0→1 with vanishing accel at endpoints */
    private static float minJerk(float t) {
        // Input is clamped, so values outside 0..1 return 0 or 1; 6t⁵ − 15t⁴ + 10t³ gives 0.5 at t
        // = 0.5 and about 0.104 at t = 0.25.
        t = Mth.m_14036_(t, 0f, 1f);
        return t * t * t * (t * (t * 6f - 15f) + 10f);
    }

    /** inhale/exhale triangular with minimum-jerk ramps */
    private static float triangularBreath(float cycles, float inhaleFrac) {
        // inhaleFrac is kept in 0.2..0.8 so neither ramp is too short; example cycles 2.3 with
        // inhaleFrac 0.45 gives phase 0.3, u ≈ 0.667 and a rising value of about 0.79.
        inhaleFrac = Mth.m_14036_(inhaleFrac, 0.2f, 0.8f);
        float phase = (float) Mth.m_14185_(cycles); // 0..1
        if (phase < inhaleFrac) {
            float u = phase / inhaleFrac;
            return minJerk(u);
        } else {
            float u = (phase - inhaleFrac) / (1f - inhaleFrac);
            return 1f - minJerk(u);
        }
    }
}
