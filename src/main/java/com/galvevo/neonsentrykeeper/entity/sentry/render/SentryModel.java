/*
 * Drives the sentry's GeckoLib model: it supplies fixed geometry, texture and animation paths,
 * then in setCustomAnimations computes a smoothed aim yaw and pitch per entity and writes
 * rotations and positions onto the body, leg and cannon bones. Per-entity state (visual center and
 * two angle steppers) lives in weak maps keyed by entity; it is advanced at most once per game
 * tick and sampled with the partial tick on each frame. Bone rest positions are captured once per
 * model instance and reused as the base every frame, so offsets from SentryAnimations do not pile
 * up across frames.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.render;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import java.util.WeakHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

@OnlyIn(Dist.CLIENT)
public class SentryModel extends GeoModel<SentryEntity> {
    /**
     * Converts degrees to radians for the bone setters; for example, 90 degrees times this is
     * about 1.5708.
     */
    private static final float DEG2RAD = (float)Math.PI / 180.0F;

    // Cannon base positions
    private boolean cannonBasesCaptured = false;
    /**
     * Rest positions of the three cannons, read once; the capture flag belongs to the model
     * instance, not to an entity, so every sentry drawn with this model shares these values.
     */
    private float topBaseX = 0f, topBaseY = 0f, topBaseZ = 0f;
    private float leftBaseX = 0f, leftBaseY = 0f, leftBaseZ = 0f;
    private float rightBaseX = 0f, rightBaseY = 0f, rightBaseZ = 0f;

    // Animations helper
    private final SentryAnimations animations = new SentryAnimations();

    // Visual center wrapper cache
    private static final class VisualCenter { long tick; float prev, cur; }
    /**
     * Keeps the previous and current visual sector offset and the tick they were read at; weak
     * keys let an entry go once nothing else refers to the entity.
     */
    private final WeakHashMap<SentryEntity, VisualCenter> visualCenterCache = new WeakHashMap<>();

    /**
     * Both flags are per model instance; the pivot fix must run before the base capture so that
     * the captured body position already includes the moved pivot.
     */
    private boolean bodyPivotFixed = false; // translate-once fix to move pivot to pelvis
    private boolean bodyBaseCaptured = false;
    private float bodyBasePosX = 0f, bodyBasePosY = 0f, bodyBasePosZ = 0f;

    // --- Smooth toward target with per-tick clamp ---
    private static final class ShortestStepper {
        /**
         * Game tick of the last advance; stepToward does nothing unless gameTime is later than
         * this.
         */
        long  tick;
        boolean init;
        float prev, cur;
        /**
         * These are defaults only; setCustomAnimations overwrites both on every frame.
         */
        float maxStepDegPerTick = 10.0f;
        float epsDeg = 0.05f;             // “snap” if we’re this close
    }

    private final WeakHashMap<SentryEntity, ShortestStepper> yawSteppers   = new WeakHashMap<>();
    private final WeakHashMap<SentryEntity, ShortestStepper> pitchSteppers = new WeakHashMap<>();

    /**
     * Advances a stepper by one step per game tick. The first call seeds prev and cur with the
     * target and returns. Later calls in the same tick do nothing. Otherwise prev takes the old
     * cur and cur moves toward the target by at most the per-tick limit. With a limit of 12 and a
     * 30 degree gap, cur moves 12, then 12, then 6, reaching the target on the third tick; a gap
     * within epsDeg is added whole.
     */
    private static void stepToward(ShortestStepper s, float desiredWrappedDeg, long gameTime) {
        if (!s.init) {
            s.prev = s.cur = desiredWrappedDeg;
            s.tick = gameTime;
            s.init = true;
            return;
        }
        // Several frames can fall in one tick; without this guard each frame would step again and
        // turn speed would scale with frame rate.
        if (gameTime <= s.tick) return; // call at most once per tick

        s.prev = s.cur;

        // Shortest signed angular distance from current to desired
        float delta = Mth.m_14118_(s.cur, desiredWrappedDeg);

        if (Math.abs(delta) <= s.epsDeg) {
            // Small error: snap exactly
            s.cur += delta;
        } else {
            // Rate-limit to maxStepDegPerTick
            float step = Mth.m_14036_(delta, -s.maxStepDegPerTick, s.maxStepDegPerTick);
            s.cur += step;
        }

        s.tick = gameTime;
    }

    /**
     * Reads the stepper at partial tick pt between prev and cur without changing it, so it may be
     * called any number of times per frame.
     */
    private static float sample(ShortestStepper s, float pt) {
        return Mth.m_14179_(pt, s.prev, s.cur);
    }

    @Override
    public ResourceLocation getModelResource(SentryEntity entity) {
        return new ResourceLocation("neonsentrykeeper", "geo/sentry.geo.json");
    }

    /**
     * The texture path here is the same one the renderer uses as its fallback.
     */
    @Override
    public ResourceLocation getTextureResource(SentryEntity entity) {
        return new ResourceLocation("neonsentrykeeper", "textures/entity/sentry.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SentryEntity entity) {
        return new ResourceLocation("neonsentrykeeper", "animations/sentry.animation.json");
    }

    /**
     * If the model has no body bone the method returns before any cache or stepper is touched;
     * other missing bones are just skipped.
     */
    @Override
    public void setCustomAnimations(SentryEntity ent, long instanceId, AnimationState<SentryEntity> animState) {
        super.setCustomAnimations(ent, instanceId, animState);

        // Refs
        CoreGeoBone body = this.getBone("body").orElse(null);
        CoreGeoBone legRightFront = this.getBone("r_front_leg").orElse(null);
        CoreGeoBone legRightBack = this.getBone("r_back_leg").orElse(null);
        CoreGeoBone legLeftFront = this.getBone("l_front_leg").orElse(null);
        CoreGeoBone legLeftBack = this.getBone("l_back_leg").orElse(null);
        CoreGeoBone cannonTop = this.getBone("canon_top").orElse(null);
        CoreGeoBone cannonLeft = this.getBone("canon_l").orElse(null);
        CoreGeoBone cannonRight = this.getBone("canon_r").orElse(null);

        if (body == null) return;

        float pt = animState.getPartialTick();
        long gameTime = ent.m_9236_().m_46467_();

        // Wrapped-safe visual center
        VisualCenter vc = visualCenterCache.computeIfAbsent(ent, e -> new VisualCenter());
        // Updates only on a new tick; a fresh entry has tick 0, so its first read uses the server
        // offset for both prev and cur instead of blending up from zero.
        if (gameTime > vc.tick) {
            float serverVisOffsetDeg = ent.getVisualSectorOffsetDeg();
            vc.prev = (vc.tick == 0L) ? serverVisOffsetDeg : vc.cur;
            vc.cur  = serverVisOffsetDeg;
            vc.tick = gameTime;
        }

        // Sector center for the previous and current tick, each being the body yaw field plus that
        // tick's visual offset; the center at pt then moves from the previous value by pt times
        // their difference.
        float centerPrevWrapped = Mth.m_14177_(ent.f_20884_ + vc.prev);
        float centerNowWrapped  = Mth.m_14177_(ent.f_20883_  + vc.cur);
        float dCenter = Mth.m_14118_(centerPrevWrapped, centerNowWrapped);

        float centerYawDeg = centerPrevWrapped + dCenter * pt; // wrapped-safe center at partial tick

        // Base + head target in world yaw
        float baseYawDeg = Mth.m_14189_(pt, ent.f_20884_, ent.f_20883_);
        float headYawDeg = Mth.m_14189_(pt, ent.f_20886_, ent.m_6080_());
        float headPitDeg = Mth.m_14179_(pt, ent.f_19860_, ent.m_146909_());

        // Lateral yaw relative to the angular center
        float relToCenterDeg = Mth.m_14177_(headYawDeg - centerYawDeg);
        relToCenterDeg = Mth.m_14036_(relToCenterDeg,
                SentryEntity.minLateralYawLimit(),
                SentryEntity.maxLateralYawLimit());

        // Convert to command yaw (base + delta)
        float centerMinusBaseDeg = Mth.m_14118_(baseYawDeg, centerYawDeg);
        // Adding the center's offset from the base yaw turns the limited angle into a yaw relative
        // to the base, which is what the body bone's Y rotation expects.
        float desiredCmdYawWrapped = Mth.m_14177_(relToCenterDeg + centerMinusBaseDeg);

        // Smooth toward target along the shortest path
        ShortestStepper yawS   = yawSteppers.computeIfAbsent(ent, e -> new ShortestStepper());
        ShortestStepper pitchS = pitchSteppers.computeIfAbsent(ent, e -> new ShortestStepper());

        // Limits are reset every frame, overriding the stepper defaults: yaw may move 12 degrees
        // per tick and pitch 8.
        yawS.maxStepDegPerTick = 12.0f; yawS.epsDeg = 0.05f;
        pitchS.maxStepDegPerTick = 8.0f; pitchS.epsDeg = 0.05f;

        stepToward(yawS, desiredCmdYawWrapped, gameTime);
        stepToward(pitchS, headPitDeg, gameTime);

        // this tick sample — do not advance the integrator here
        float cmdYawDeg   = sample(yawS, pt);    // rendered yaw at partial tick
        float cmdPitchDeg = sample(pitchS, pt);

        // Moves the body pivot's X and Z into its position once, so rotations turn about the
        // pelvis while the cubes stay where they were drawn.
        if (!bodyPivotFixed) {
            // cubes already render correctly; we only move origins to the pelvis
            float px = body.getPivotX();
            float pz = body.getPivotZ();
            body.setPivotX(0.0f);
            body.setPivotZ(0.0f);
            body.setPosX(body.getPosX() + px);
            body.setPosZ(body.getPosZ() + pz);
            bodyPivotFixed = true;
        }

        // Capture canonical BODY base
        if (!bodyBaseCaptured) {
            bodyBasePosX = body.getPosX();
            bodyBasePosY = body.getPosY();
            bodyBasePosZ = body.getPosZ();
            bodyBaseCaptured = true;
        }

        // Capture cannon base positions
        if (!cannonBasesCaptured) {
            if (cannonTop != null) { topBaseX = cannonTop.getPosX(); topBaseY = cannonTop.getPosY(); topBaseZ = cannonTop.getPosZ(); }
            if (cannonLeft != null) { leftBaseX = cannonLeft.getPosX(); leftBaseY = cannonLeft.getPosY(); leftBaseZ = cannonLeft.getPosZ(); }
            if (cannonRight != null) { rightBaseX = cannonRight.getPosX(); rightBaseY = cannonRight.getPosY(); rightBaseZ = cannonRight.getPosZ(); }
            cannonBasesCaptured = true;
        }

        // Per-tick signals from animation helper
        SentryAnimations.ActivationData activation =
                animations.activation(ent, gameTime, pt);

        // Call order matters: humAndBob takes this aim drive, and idleAndArc takes the activation
        // value computed above.
        SentryAnimations.AimDrive aimDrive =
                animations.aimDrive(ent, gameTime, cmdYawDeg, cmdPitchDeg);

        // Animation clock in seconds from the entity's tick counter plus pt; at counter 40 and pt
        // 0.5 it is 40.5 / 20 = 2.025.
        float timeSec = (ent.f_19797_ + pt) / 20.0f;
        SentryAnimations.Outputs hum = animations.humAndBob(aimDrive, timeSec);

        boolean scanningIdle = ent.isActive() && ent.m_5448_() == null;
        animations.idleAndArc(ent, gameTime, scanningIdle, cmdYawDeg, activation.activation01());

        SentryAnimations.Outputs bump = animations.stopBump(ent, gameTime, cmdYawDeg, ent.f_19797_, pt);

        SentryAnimations.ShotPose shot = animations.shotPose(ent, pt);
        SentryAnimations.RecoilPose recoil = animations.bodyRecoil(ent, gameTime, pt);

        boolean APPLY_IDLE_OFFSETS = false;

        //
        // --- Apply to bone transforms ---
        //

        // Combined roll (applies to body)
        float bodyRollDeg = hum.bodyRollDeg + bump.bodyRollDeg + recoil.rollDeg();

        // BODY: rotations (apply every frame)
        body.setRotY(-cmdYawDeg * DEG2RAD);
        // Pitch is negated for the bone and recoil is added before conversion; roll is the sum of
        // hum, stop bump and recoil.
        body.setRotX((-cmdPitchDeg + recoil.rotXDeg()) * DEG2RAD);
        body.setRotZ(bodyRollDeg * DEG2RAD);

        // BODY: positions
        float yFromActivation = activation.out().bodyYOffset;
        // Body Y is rebuilt every frame from the rest Y plus activation, hum, bump and recoil; X
        // is reset to rest and Z adds only recoil.
        float yDynamic       = hum.bodyYOffset + bump.bodyYOffset;

        body.setPosX(bodyBasePosX);
        body.setPosY(bodyBasePosY + yFromActivation + yDynamic + recoil.yOffset());
        body.setPosZ(bodyBasePosZ + recoil.posZ());

        // LEGS: activation-driven Y offset and Z-rot
        if (legRightFront != null) {
            // Legs have no captured rest pose: Y is set directly to the activation offset, and the
            // right pair and the left pair each get their own Z angle.
            legRightFront.setPosY(activation.out().legYOffset);
            legRightFront.setRotZ(activation.out().legRzDegRight * DEG2RAD);
        }
        if (legRightBack != null) {
            legRightBack.setPosY(activation.out().legYOffset);
            legRightBack.setRotZ(activation.out().legRzDegRight * DEG2RAD);
        }
        if (legLeftFront != null) {
            legLeftFront.setPosY(activation.out().legYOffset);
            legLeftFront.setRotZ(activation.out().legRzDegLeft * DEG2RAD);
        }
        if (legLeftBack != null) {
            legLeftBack.setPosY(activation.out().legYOffset);
            legLeftBack.setRotZ(activation.out().legRzDegLeft * DEG2RAD);
        }

        // CANNONS: use canonical base positions; shotPose returns Z-only deltas.
        if (cannonTop != null) {
            // Each cannon's rotations are zeroed and its position reset to the rest pose on every
            // frame, with only Z shifted by the shot pose, so any rotation written earlier in the
            // frame is overwritten.
            cannonTop.setRotY(0.0f); cannonTop.setRotX(0.0f); cannonTop.setRotZ(0.0f);
            cannonTop.setPosX(topBaseX);
            cannonTop.setPosY(topBaseY);
            cannonTop.setPosZ(topBaseZ + shot.topPosZ());
        }
        if (cannonLeft != null) {
            cannonLeft.setRotY(0.0f); cannonLeft.setRotX(0.0f); cannonLeft.setRotZ(0.0f);
            cannonLeft.setPosX(leftBaseX);
            cannonLeft.setPosY(leftBaseY);
            cannonLeft.setPosZ(leftBaseZ + shot.leftPosZ());
        }
        if (cannonRight != null) {
            cannonRight.setRotY(0.0f); cannonRight.setRotX(0.0f); cannonRight.setRotZ(0.0f);
            cannonRight.setPosX(rightBaseX);
            cannonRight.setPosY(rightBaseY);
            cannonRight.setPosZ(rightBaseZ + shot.rightPosZ());
        }
    }

    /**
     * The render type depends only on the texture passed in.
     */
    @Override
    public RenderType getRenderType(SentryEntity entity, ResourceLocation texture) {
        return RenderType.m_110473_(texture);
    }

}
