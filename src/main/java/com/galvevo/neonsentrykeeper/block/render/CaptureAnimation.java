/*
 * Drives a client-side capture animation for a trap block, keeping one OverlayState per block
 * entity that starts when the block entity reports a pending drop and is cleared when that ends.
 * sampleBlockTransform must run first each frame: it creates the state and returns the plate's
 * lift, yaw and scale from a fixed tick timeline (boom 8, rise 20, drop 40, settle 10).
 * renderOverlayAndParticles then takes that plate transform and draws the captured mob, or a
 * creeper model when no mob can be built, homing onto the block centre with squash-and-stretch and
 * extra spin. It also spawns dust and suction particles once per game tick.
 */
package com.galvevo.neonsentrykeeper.block.render;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.DominantColorSampler;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * One instance holds the states of every trap it renders, keyed weakly by block entity.
 */
@OnlyIn(Dist.CLIENT)
public class CaptureAnimation {

    /**
     * Phase lengths in game ticks. Counted from the start tick, the boom ends at 8, the rise at
     * 28, the drop at 68 and the yaw settle at 78. The spin, deform and particle code each rebuild
     * these same boundaries from these constants.
     */
    private static final int CAPTURE_BOOM_TICKS     = 8;
    private static final int CAPTURE_RISE_TICKS     = 20;
    private static final int CAPTURE_DROP_TICKS     = 40;
    private static final int CAPTURE_SETTLE_TICKS   = 10;
    /**
     * LIFT is the peak rise in blocks and START_YAW_CW the yaw in degrees at the top. REV_CCW is
     * the turns back during the drop (1.25 gives -450 degrees). BLOCK_SCALE_MIN is the boom's
     * starting scale and BLOCK_BOOM_BACK the easeOutBack strength.
     */
    private static final float LIFT                 = 0.5f;
    private static final float START_YAW_CW         = 4.0f;
    private static final float REV_CCW              = 1.25f;
    private static final float BLOCK_SCALE_MIN      = 0.5f;
    private static final float BLOCK_BOOM_BACK      = 1.7f;

    /**
     * Rise particles: three dust puffs per tick on a ring of radius 0.42 blocks around the centre.
     */
    private static final int   RISE_EDGE_PUFFS_PER_TICK = 3;
    private static final double RISE_EDGE_RADIUS        = 0.42;
    private static final float  RISE_DUST_SIZE          = 0.55f;

    /**
     * Suction covers the last 6 ticks of the drop, ticks 62 to 67 after the start, and drives
     * sparkles, spin kicks and deform pulses.
     */
    private static final int   SUCK_LAST_TICKS          = 6;
    private static final int   SUCK_SPARKLES_PER_TICK   = 3;
    private static final float SUCK_CENTER_JITTER       = 0.12f;

    /**
     * 65% of puffs use the brightened palette. A gamma below 1 lifts a channel (0.5 becomes about
     * 0.555) and one above 1 lowers it (0.5 becomes about 0.42). Each palette then fades between
     * its FROM and TO mix.
     */
    private static final float DUST_BRIGHT_FRACTION = 0.65f;
    private static final float DUST_BRIGHT_GAMMA    = 0.85f;
    private static final float DUST_DARK_GAMMA      = 1.25f;
    private static final float DUST_BRIGHTEN_FROM   = 0.35f;
    private static final float DUST_BRIGHTEN_TO     = 0.12f;
    private static final float DUST_DARKEN_FROM     = 0.08f;
    private static final float DUST_DARKEN_TO       = 0.40f;

    /**
     * Each K_ value is the amplitude of a damped 4.5 Hz sine, decaying at 5 per second and started
     * at a phase boundary; negative values squash height and positive values stretch it.
     */
    private static final float TOON_FREQ_HZ           = 4.5f;
    private static final float TOON_DECAY_1PS         = 5.0f;
    private static final float TOON_TILT_DEG          = 6.0f;
    private static final float TOON_HEAD_SWAY_DEG     = 8.0f;
    private static final float K_SQUASH_MAJOR         = -0.100f;
    private static final float K_SQUASH_MINOR         = -0.035f;
    private static final float K_STRETCH_APEX         =  0.085f;
    private static final float K_STRETCH_DROP_EARLY   =  0.065f;
    private static final float K_SQUASH_IMPACT        = -0.060f;
    private static final float SUCK_DEPTH             =  0.18f;
    private static final float SUCK_PINCH_XZ          =  0.15f;
    private static final float SUCK_STRETCH_Y         =  0.06f;
    private static final float SUCK_PULSE_AMPL        = -0.03f;
    private static final int   SUCK_PULSE_PERIOD_T    = 2;

    /**
     * Extra spin is a per-tick velocity integrator. Plate yaw change drives it and kicks add
     * degrees per tick at phase ends. Damping removes 12% of the velocity per tick, or 20% after
     * the drop.
     */
    private static final float SPIN_GAIN_FROM_PLATE   = 0.25f;
    private static final float SPIN_RESPONSE_K        = 0.35f;
    private static final float SPIN_DAMPING           = 0.12f;
    private static final float SPIN_DAMPING_POST      = 0.20f;
    private static final float SPIN_MAX_ABS           = 720f;
    private static final float SPIN_KICK_BOOM         = 6f;
    private static final float SPIN_KICK_APEX         = 5f;
    private static final float SPIN_KICK_SUCK         = 7f;

    private static final float Y_MIN = 0.75f,  Y_MAX = 1.25f;
    private static final float XZ_MIN = 0.65f, XZ_MAX = 1.35f;

    /**
     * A plate scale s below 1 shrinks the entity by s^4, so the entity vanishes faster than the
     * plate; the foot lift raises it 0.04 blocks above the block shape's top.
     */
    private static final float ENTITY_SHRINK_EXP      = 4f;
    private static final float ENTITY_FOOT_LIFT       = 0.04f;

    /**
     * Homing lasts 12 ticks plus up to 8 more in proportion to the start distance, which is
     * clamped to 1.75 blocks; the path arcs up to 0.35 blocks.
     */
    private static final int   HOMING_BASE_TICKS      = 12;
    private static final int   HOMING_EXTRA_TICKS     = 8;
    private static final float HOMING_RADIUS_CLAMP    = 1.75f;

    private static final float HOMING_ARC_HEIGHT      = 0.35f;

    /**
     * Sentinel for tick fields that have not been set.
     */
    private static final long UNSET = Long.MIN_VALUE;

    private static final ResourceLocation FALLBACK_MISSING_TEXTURE = MissingTextureAtlasSprite.m_118071_();

    /**
     * Plate pose for one frame: lift in blocks, yaw in degrees and a uniform scale. IDENTITY is
     * the plate at rest.
     */
    public record BlockTransformation(float yOffset, float yawDegrees, float scale) {
        public static final BlockTransformation IDENTITY = new BlockTransformation(0f, 0f, 1f);
    }

    /**
     * Per-trap state, reseeded by seedFromCapturedDataAndStart on each new capture.
     */
    private static final class OverlayState {
        TrapTransformationAnimation blockAnim;
        /**
         * True from the first frame that sees a pending drop until the first frame that no longer
         * does.
         */
        boolean active = false;

        /**
         * Entity rebuilt from the captured data. When it is null, the fallback creeper model and
         * entity are used if both exist.
         */
        Mob mob;
        ResourceLocation mobTypeId;
        CreeperModel<Creeper> fallbackCreeperModel;
        Creeper fallbackCreeper;

        /**
         * Rotations in degrees read from the captured data. Body and head yaw are seeded equal, so
         * the relative head yaw starts at zero.
         */
        float capturedBodyYawDegrees = 0f;
        float capturedHeadYawDeg     = 0f;
        float capturedHeadPitchDeg   = 0f;
        float baseEntityScale        = 1f;

        /**
         * Tick the overlay began, and the last game tick that emitted particles, so particles fire
         * once per tick however many frames render.
         */
        long  overlayStartTick      = UNSET;
        long  lastParticleGameTime  = UNSET;

        /**
         * Integrator state advanced by updateExtraSpin. lastSpinTick and lastPlateYawDeg hold the
         * tick and plate yaw of the previous step.
         */
        float extraSpinDeg = 0f;
        float extraSpinVel = 0f;
        float lastPlateYawDeg = 0f;
        long  lastSpinTick = UNSET;

        /**
         * Horizontal offset of the captured entity from the block centre, at most 1.75 blocks
         * long, plus the homing duration derived from it.
         */
        float startOffsetX = 0f;
        float startOffsetZ = 0f;
        int   homingTicks  = HOMING_BASE_TICKS;
    }

    /**
     * Plate timeline over boom, rise, drop and settle phases; sample depends only on the start
     * tick and the current time.
     */
    private static final class TrapTransformationAnimation {
        private final int boomTicks, riseTicks, dropTicks, settleYawTicks;
        private final float height, cwStartDeg, ccwRevs, minScale, boomBackS;
        private long startTick = -10000;
        private float startScale = 1f;

        TrapTransformationAnimation(int boomTicks, int riseTicks, int dropTicks, int settleYawTicks,
                                    float height, float cwStartDeg, float ccwRevs, float minScale, float boomBackS) {
            // Boom and settle may be zero, which skips those phases. Rise and drop are at least 1
            // because sample divides by them.
            this.boomTicks = Math.max(0, boomTicks);
            this.riseTicks = Math.max(1, riseTicks);
            this.dropTicks = Math.max(1, dropTicks);
            this.settleYawTicks = Math.max(0, settleYawTicks);
            this.height = height;
            this.cwStartDeg = cwStartDeg;
            this.ccwRevs = ccwRevs;
            this.minScale = minScale;
            this.boomBackS = boomBackS;
        }

        /**
         * Called once when a capture begins; sample measures elapsed time from this tick.
         */
        void start(long nowTick) {
            this.startTick = nowTick;
            // clamp(x, lo) keeps x in [lo, 1], so with both arguments at 0.5 the boom starts from
            // half scale.
            this.startScale = clamp(BLOCK_SCALE_MIN, minScale);
        }

        /**
         * Picks the phase from elapsed ticks t, partial tick included. The boom grows scale from
         * 0.5 to 1.06. The rise lifts 0 to 0.5 blocks, turns 0 to 4 degrees and grows to 1.6. The
         * drop lowers the plate, turns it to -450 degrees and shrinks it to 0.5; the settle eases
         * yaw back to 0. Example: t = 18 is mid-rise, minJerk(0.5) = 0.5, so y = 0.25, yaw = 2 and
         * scale = 1.33.
         */
        BlockTransformation sample(long nowTick, float partialTick) {
            final float BOOM_POP   = 1.06F;
            final float PEAK_SCALE = 1.6F;
            final float DROP_FLOOR = 0.5F;

            final float DROP_BIAS_P = 2.4f;

            float t = elapsed(nowTick, partialTick);
            // Before the start tick, or exactly at it with no partial tick, the plate is unmoved.
            if (t <= 0f) return BlockTransformation.IDENTITY;

            if (boomTicks > 0 && t <= boomTicks) {
                float u  = t / boomTicks;
                // lerp clamps its factor to [0, 1], so the eased boom scale stays between 0.5 and
                // 1.06.
                float sc = lerp(startScale, BOOM_POP, easeOutBack(u, boomBackS));
                return new BlockTransformation(0f, 0f, sc);
            }

            if (t <= boomTicks + riseTicks) {
                float uM = minJerk((t - boomTicks) / riseTicks);
                float y  = height * uM;
                float yaw = lerp(0f, cwStartDeg, uM);
                float sc = lerp(BOOM_POP, PEAK_SCALE, uM);
                return new BlockTransformation(y, yaw, sc);
            }

            if (t <= boomTicks + riseTicks + dropTicks) {
                float ta   = t - boomTicks - riseTicks;
                float uPos = minJerk(ta / dropTicks);
                float y    = height * (1f - uPos);
                // Yaw runs from +4 to -450 degrees on an ease-in-out curve while the height
                // follows its own minJerk curve.
                float yaw  = lerp(cwStartDeg, -360f * ccwRevs, easeInOutQuad(uPos));

                // Biased so the shrink happens early in the drop
                float uLin  = clamp01(ta / dropTicks);
                // Example: a quarter through the drop, uLin = 0.25 gives 1 - 0.75^2.4, about 0.5.
                // The scale is then already near 1.05, about halfway from 1.6 to 0.5, while the
                // height has barely begun to fall.
                float uBias = 1f - (float) Math.pow(1f - uLin, DROP_BIAS_P);
                float uScale= minJerk(uBias);
                float sc    = lerp(PEAK_SCALE, DROP_FLOOR, uScale);
                // Keeps a zero or negative scale out of the pose.
                sc = Math.max(0.001f, sc);
                return new BlockTransformation(y, yaw, sc);
            }

            float tc = t - boomTicks - riseTicks - dropTicks;
            if (settleYawTicks > 0 && tc <= settleYawTicks) {
                float u   = tc / settleYawTicks;
                float yaw = lerp(-360f * ccwRevs, 0f, easeOutCubic(u));
                return new BlockTransformation(0f, yaw, DROP_FLOOR);
            }
            // After the settle the plate stays at half scale with no lift or yaw until the overlay
            // is deactivated.
            return new BlockTransformation(0f, 0f, DROP_FLOOR);
        }

        private float elapsed(long now, float pt) { return (now - startTick) + pt; }

        /**
         * lerp clamps t, so callers may pass unclamped progress.
         */
        private static float lerp(float a, float b, float t) { return a + (b - a) * clamp01(t); }
        private static float clamp(float x, float lo) { return Math.max(lo, Math.min(1f, x)); }
        private static float clamp01(float x) { return x < 0f ? 0f : Math.min(x, 1f); }
        /**
         * Quintic 6t^5 - 15t^4 + 10t^3, which has zero velocity and acceleration at both ends; 0.5
         * maps to 0.5.
         */
        private static float minJerk(float t) { t = clamp01(t); return t*t*t*(t*(t*6f - 15f) + 10f); }
        private static float easeInOutQuad(float t) {
            t = clamp01(t);
            return t < 0.5f ? 2f*t*t : 1f - (float)Math.pow(-2f*t + 2f, 2)/2f;
        }
        /**
         * Fast start and slow finish; 0.5 maps to 0.875.
         */
        private static float easeOutCubic(float t) { t = clamp01(t) - 1f; return t*t*t + 1f; }
        /**
         * Maps 0 to 0 and 1 to 1, exceeding 1 in between; with s = 1.7, t = 0.8 gives about 1.046.
         */
        private static float easeOutBack(float t, float s) {
            t = clamp01(t); float u = t - 1f; return 1f + (s + 1f)*u*u*u + s*u*u;
        }
    }

    /**
     * Keys are held weakly, so an entry goes once its block entity is otherwise unreachable.
     */
    private final Map<CaptureTrapBlockEntity, OverlayState> states = new WeakHashMap<>();

    /**
     * Call this each frame before renderOverlayAndParticles. It creates the state, reseeds and
     * restarts the animation on each transition into a pending drop, and deactivates it when the
     * drop is no longer pending. It returns IDENTITY while inactive.
     */
    public BlockTransformation sampleBlockTransform(CaptureTrapBlockEntity blockEntity, Level level, long now, float partialTicks) {
        OverlayState state = states.computeIfAbsent(blockEntity, k -> new OverlayState());
        boolean inProgress = blockEntity.isDropPending();

        // Seeding happens only on the false-to-true transition, so a drop that stays pending does
        // not restart the timeline every frame.
        if (inProgress && !state.active) {
            seedFromCapturedDataAndStart(blockEntity, state, level, now);
            state.active = true;
        } else if (!inProgress) {
            state.active = false;
        }

        if (!state.active) return BlockTransformation.IDENTITY;
        return state.blockAnim.sample(now, partialTicks);
    }

    /**
     * Reads the flag without creating a state, so a trap that was never sampled reports false.
     */
    public boolean isActive(CaptureTrapBlockEntity blockEntity) {
        OverlayState state = states.get(blockEntity);
        return state != null && state.active;
    }

    /**
     * Draws the homing entity and emits particles for an active state. plateXform should be the
     * value sampleBlockTransform returned for the same frame, since its scale, yaw and lift feed
     * the entity transform, spin and particle heights.
     */
    public void renderOverlayAndParticles(
            CaptureTrapBlockEntity blockEntity,
            Level level,
            long now,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            BlockTransformation plateXform
    ) {
        OverlayState state = states.get(blockEntity);
        // Without an earlier sampleBlockTransform call there is no state, so nothing is drawn.
        if (state == null || !state.active) return;

        renderCenterEntity(blockEntity, state, level, now, partialTicks, poseStack, bufferSource, packedLight, plateXform);

        float tNow = (state.overlayStartTick == UNSET) ? 0f : now + partialTicks - state.overlayStartTick;
        emitRiseAndSuctionParticles(blockEntity, state, level, now, plateXform.yOffset(), tNow);
    }

    /**
     * Rebuilds the state for a new capture. It reads rotation and position from the captured
     * entity tag and creates the mob or the fallback creeper. It then starts the plate timeline at
     * now and resets the homing, particle and spin fields.
     */
    private void seedFromCapturedDataAndStart(CaptureTrapBlockEntity blockEntity, OverlayState state, Level level, long now) {
        float headYawDeg = 0f, headPitchDeg = 0f, bodyYawDeg = 0f;

        CompoundTag data = blockEntity.getCapturedEntityData();
        // With no captured tag on the block entity, it falls back to a copy of the CapturedData
        // compound, or of Captured.Data, from the m_5995_ tag. Type id 10 is the NBT compound and
        // 9 the list.
        if (data == null) {
            CompoundTag update = blockEntity.m_5995_();
            if (update.m_128425_("CapturedData", 10)) {
                data = update.m_128469_("CapturedData").m_6426_();
            } else if (update.m_128425_("Captured", 10)) {
                CompoundTag cap = update.m_128469_("Captured");
                if (cap.m_128425_("Data", 10)) data = cap.m_128469_("Data").m_6426_();
            }
        }

        // Rotation is a float list. Element 0 seeds both body and head yaw and element 1 the
        // pitch; a missing or short list leaves zeros.
        if (data != null && data.m_128425_("Rotation", 9)) {
            ListTag rot = data.m_128437_("Rotation", 5);
            if (!rot.isEmpty()) { bodyYawDeg = rot.m_128775_(0); headYawDeg = rot.m_128775_(0); }
            if (rot.size() >= 2) { headPitchDeg = rot.m_128775_(1); }
        }

        float startOffsetX = 0f, startOffsetZ = 0f;
        // Only x and z of Pos are used, as an offset from the block centre. Example: an entity 3
        // east and 4 south is 5 blocks out and is scaled by 1.75/5 = 0.35 to (1.05, 1.4).
        if (data != null && data.m_128425_("Pos", 9)) {
            ListTag pos = data.m_128437_("Pos", 6);
            if (pos.size() >= 3) {
                double ex = pos.m_128772_(0), ez = pos.m_128772_(2);
                double cx = blockEntity.m_58899_().m_123341_() + 0.5, cz = blockEntity.m_58899_().m_123343_() + 0.5;
                startOffsetX = (float)(ex - cx);
                startOffsetZ = (float)(ez - cz);
                float r = (float)Math.sqrt(startOffsetX*startOffsetX + startOffsetZ*startOffsetZ);
                if (r > HOMING_RADIUS_CLAMP) {
                    float k = HOMING_RADIUS_CLAMP / r;
                    startOffsetX *= k; startOffsetZ *= k;
                }
            }
        }

        // Resolves the entity type and creates an instance in this level. An unknown id, a failed
        // creation or a type that is not a Mob leaves mob null.
        ResourceLocation typeId = extractCapturedId(blockEntity, data);
        Mob mob = null;
        if (typeId != null) {
            Optional<EntityType<?>> opt = EntityType.m_20632_(typeId.toString());
            if (opt.isPresent()) {
                Entity e = opt.get().m_20615_(level);
                if (e instanceof Mob m) mob = m;
            }
        }

        if (mob != null) {
            mob.m_21557_(true);
            mob.m_20225_(true);
            // The mob loads a copy of the captured tag before computeBaseEntityScale runs, so the
            // scale reflects the loaded mob's width and height.
            if (data != null) mob.m_20258_(data.m_6426_());
            mob.m_6210_();
            state.mob = mob;
            state.mobTypeId = typeId;
            state.baseEntityScale = computeBaseEntityScale(mob);
        } else {
            // With no usable mob, the creeper model and entity are built lazily and reused. If no
            // creeper can be created, baseEntityScale keeps its prior value.
            ensureFallbackCreeper(state, level);
            if (state.fallbackCreeper != null) state.baseEntityScale = computeBaseEntityScale(state.fallbackCreeper);
        }

        state.capturedBodyYawDegrees = bodyYawDeg;
        state.capturedHeadYawDeg     = headYawDeg;
        state.capturedHeadPitchDeg   = headPitchDeg;

        state.blockAnim = new TrapTransformationAnimation(
                CAPTURE_BOOM_TICKS, CAPTURE_RISE_TICKS, CAPTURE_DROP_TICKS, CAPTURE_SETTLE_TICKS,
                LIFT, START_YAW_CW, REV_CCW, BLOCK_SCALE_MIN, BLOCK_BOOM_BACK
        );
        // The plate timeline and overlayStartTick share the same start tick, which keeps plate
        // phases, spin kicks, deform pulses and particle windows aligned.
        state.blockAnim.start(now);

        state.startOffsetX = startOffsetX;
        state.startOffsetZ = startOffsetZ;
        float dist = (float)Math.sqrt(startOffsetX*startOffsetX + startOffsetZ*startOffsetZ);
        float dist01 = Math.min(1f, dist / HOMING_RADIUS_CLAMP);
        // Example: a clamped offset of 1.75 blocks gives 12 + 8 = 20 homing ticks, 0.875 blocks
        // gives 12 + 4 = 16, and no offset gives 12.
        state.homingTicks = HOMING_BASE_TICKS + Math.round(HOMING_EXTRA_TICKS * dist01);

        state.overlayStartTick     = now;
        state.lastParticleGameTime = UNSET;

        state.extraSpinDeg = 0f;
        state.extraSpinVel = 0f;
        state.lastPlateYawDeg = 0f;
        // The first integration step therefore happens on the next game tick and measures plate
        // yaw change from 0.
        state.lastSpinTick = now;
    }

    /**
     * Advances the spin one step per elapsed game tick, so the result does not depend on frame
     * rate; further calls within the same tick do nothing.
     */
    private static void updateExtraSpin(OverlayState s, long nowTick, float plateYawDeg) {
        if (s.lastSpinTick == UNSET) { s.lastSpinTick = nowTick; s.lastPlateYawDeg = plateYawDeg; return; }
        if (nowTick == s.lastSpinTick) return;
        // A backwards tick jump still counts as one step.
        long dt = Math.max(1, nowTick - s.lastSpinTick);

        long start = s.overlayStartTick;
        long boomEnd = start + CAPTURE_BOOM_TICKS;
        long riseEnd = boomEnd + CAPTURE_RISE_TICKS;
        long dropEnd = riseEnd + CAPTURE_DROP_TICKS;
        long suckBeg = dropEnd - SUCK_LAST_TICKS;

        // The entity spins against the plate's yaw change, plus kicks at phase boundaries
        float dPlate = Mth.m_14177_(plateYawDeg - s.lastPlateYawDeg);
        // The yaw change is wrapped to [-180, 180) degrees, and the same drive applies on every
        // catch-up step. Example: a plate turn of -20 degrees in one tick gives a drive of 15,
        // adding 5.25 to the velocity before damping.
        float drive  = -0.75f * dPlate;

        for (int i = 0; i < dt; i++) {
            long tick = s.lastSpinTick + i + 1;

            s.extraSpinVel += SPIN_RESPONSE_K * drive;

            // One-off kicks on the exact ticks where the boom and rise end, 8 and 28 ticks after
            // the start.
            if (tick == boomEnd) s.extraSpinVel += SPIN_KICK_BOOM;
            if (tick == riseEnd) s.extraSpinVel += SPIN_KICK_APEX;

            // Suction kicks land on ticks 62, 64 and 66 after the start, growing as u = 0, 1/3 and
            // 2/3: 3.85, 4.9 and 5.95 degrees per tick.
            if (tick >= suckBeg && tick < dropEnd && ((tick - suckBeg) % SUCK_PULSE_PERIOD_T == 0)) {
                float u = (float)(tick - suckBeg) / SUCK_LAST_TICKS;
                s.extraSpinVel += SPIN_KICK_SUCK * (0.55f + 0.45f * u);
            }

            float damp = (tick >= dropEnd) ? SPIN_DAMPING_POST : SPIN_DAMPING;
            s.extraSpinVel *= (1f - damp);

            s.extraSpinDeg += s.extraSpinVel;

            // Past ±720 degrees a full turn is removed, which keeps the angle bounded without
            // changing the visible pose.
            if (s.extraSpinDeg > SPIN_MAX_ABS) s.extraSpinDeg -= 360f;
            if (s.extraSpinDeg < -SPIN_MAX_ABS) s.extraSpinDeg += 360f;
        }

        s.lastSpinTick = nowTick;
        s.lastPlateYawDeg = plateYawDeg;
    }

    /**
     * Extrapolates with the current velocity across the partial tick, giving smooth motion between
     * integration steps.
     */
    private static float currentExtraSpinDeg(OverlayState s, float partialTicks) {
        return s.extraSpinDeg + s.extraSpinVel * partialTicks;
    }

    /**
     * Places the captured entity at the block centre on top of the block's shape. It then applies
     * the plate correction, base scale, deform scale, homing offset and tilt before drawing.
     */
    private void renderCenterEntity(
            CaptureTrapBlockEntity blockEntity,
            OverlayState state,
            Level level,
            long now,
            float partialTicks,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            BlockTransformation plate
    ) {
        // Top of the block's collision shape as a fraction of a block; falls back to the outline
        // shape, then to 1.
        double top = topYFraction(level, blockEntity.m_58900_(), blockEntity.m_58899_());

        // Outer push, balanced by the pop at the end of the method; each branch inside keeps its
        // own balanced pair.
        poseStack.m_85836_();

        updateExtraSpin(state, now, plate.yawDegrees());
        float spinAdd = currentExtraSpinDeg(state, partialTicks);

        float y = (float)top + ENTITY_FOOT_LIFT;

        float scaleLocal = Math.max(state.baseEntityScale, 0.001f);

        float bodyYaw  = Mth.m_14177_(state.capturedBodyYawDegrees);
        float headYawRel  = Mth.m_14177_(state.capturedHeadYawDeg - state.capturedBodyYawDegrees);
        float headPitch = state.capturedHeadPitchDeg;

        float t = (state.overlayStartTick == UNSET) ? 0f
                : (now + partialTicks) - state.overlayStartTick;
        ToonDeform deform = sampleToonDeform(t);

        int homingTicks = Math.max(1, state.homingTicks);
        // Homing progress: t over homingTicks, clamped to [0, 1] and minJerk eased.
        float u = Mth.m_14036_(t / homingTicks, 0f, 1f);
        u = minJerkF(u);

        // effPlateAt starts at 1 and moves toward the s^4 shrink as homing completes. plateCorr is
        // effPlateAt divided by the plate scale, so with a plate scale already on the pose the net
        // factor is effPlateAt.
        float effPlateAt = effectivePlateScaleAt(plate, u);
        float plateCorr  = plateScaleCorrectionAt(plate, u);

        // The start offset shrinks to zero as u reaches 1, so the entity ends at the centre.
        float dxWorld = state.startOffsetX * (1f - u);
        float dzWorld = state.startOffsetZ * (1f - u);

        // The arc is 0 at both ends of homing and peaks at 0.35 blocks when u = 0.5.
        float yArcWorld = HOMING_ARC_HEIGHT * (float)Math.sin(Math.PI * u);

        // World-space offsets are divided by the accumulated scale so they stay in block units
        float denomX = Math.max(1e-6f, effPlateAt * scaleLocal * deform.sx);
        // Example: effPlateAt 1, base scale 0.5 and sy 0.9 give denomY 0.45, so a 0.35-block arc
        // becomes a translate of about 0.78 in scaled units.
        float denomY = Math.max(1e-6f, effPlateAt * scaleLocal * deform.sy);
        float denomZ = Math.max(1e-6f, effPlateAt * scaleLocal * deform.sz);

        // The sink is likewise converted from blocks to scaled units along y.
        float sinkModel = (deform.sinkYBlocks == 0f) ? 0f : (deform.sinkYBlocks / denomY);

        // Mob path: the render dispatcher draws the mob with its own renderer.
        if (state.mob != null) {
            poseStack.m_85836_();
            poseStack.m_252880_(0.5f, y, 0.5f);

            poseStack.m_85836_();
            poseStack.m_85841_(plateCorr, plateCorr, plateCorr);
            poseStack.m_85841_(scaleLocal, scaleLocal, scaleLocal);

            poseStack.m_85841_(deform.sx, deform.sy, deform.sz);

            if (dxWorld != 0f || dzWorld != 0f || yArcWorld != 0f || sinkModel != 0f) {
                poseStack.m_252880_(dxWorld/denomX, yArcWorld/denomY + sinkModel, dzWorld/denomZ);
            }

            if (deform.tiltXDeg != 0f) {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(deform.tiltXDeg));
            }

            float effectiveBodyYaw = bodyYaw + spinAdd;

            Mob mob = state.mob;
            // Each previous-rotation field takes the current value before the new body yaw, head
            // yaw and pitch are written.
            mob.f_20884_ = mob.f_20883_;
            mob.f_20883_ = effectiveBodyYaw;

            mob.f_20886_ = mob.f_20885_;
            mob.m_5616_(effectiveBodyYaw + headYawRel + deform.headYawAddDeg);

            mob.m_146926_(headPitch + deform.headPitchAddDeg);
            mob.f_19860_ = mob.m_146909_();

            EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
            // The dispatcher flag is switched off for this one draw. The finally block restores it
            // to the value read from the client options, even if rendering throws.
            boolean restoreTo = Minecraft.m_91087_().f_91066_.m_231818_().m_231551_();
            dispatcher.m_114468_(false);
            try {
                // The pose stack already holds the block-local placement, so the mob is drawn at
                // 0, 0, 0 rather than at its own position.
                dispatcher.m_114384_(mob, 0.0D, 0.0D, 0.0D, effectiveBodyYaw, 0f, poseStack, bufferSource, packedLight);
            } finally {
                dispatcher.m_114468_(restoreTo);
            }

            poseStack.m_85849_();
            poseStack.m_85849_();

        } else if (state.fallbackCreeperModel != null && state.fallbackCreeper != null) {

            // Fallback path: the creeper model is posed and drawn directly, with the yaw applied
            // as a pose rotation before the base scale.
            poseStack.m_85836_();
            poseStack.m_252880_(0.5f, y, 0.5f);

            poseStack.m_85836_();
            poseStack.m_85841_(plateCorr, plateCorr, plateCorr);

            float effectiveBodyYaw = bodyYaw + spinAdd;
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180f - effectiveBodyYaw));
            poseStack.m_85841_(scaleLocal, scaleLocal, scaleLocal);

            poseStack.m_85841_(deform.sx, deform.sy, deform.sz);

            if (dxWorld != 0f || dzWorld != 0f || yArcWorld != 0f || sinkModel != 0f)
                poseStack.m_252880_(dxWorld/denomX, yArcWorld/denomY + sinkModel, dzWorld/denomZ);

            if (deform.tiltXDeg != 0f) poseStack.m_252781_(Axis.f_252529_.m_252977_(deform.tiltXDeg));

            poseStack.m_252880_(0f, -1.5010f, 0f);

            float limbPhase = 0f, limbAmount = 0f, age = 0f;
            // Limb swing and age are zero, so only the head angles, including the deform sway,
            // pose the model.
            state.fallbackCreeperModel.m_6973_(state.fallbackCreeper, limbPhase, limbAmount, age, headYawRel + deform.headYawAddDeg, headPitch + deform.headPitchAddDeg);

            // Draws into the client's own buffer source rather than bufferSource, using the
            // missing-texture location and a fixed packed light instead of packedLight.
            VertexConsumer buf = Minecraft.m_91087_().m_91269_().m_110104_().m_6299_(RenderType.m_110458_(FALLBACK_MISSING_TEXTURE));
            state.fallbackCreeperModel.m_7695_(poseStack, buf, 0xF000F0, OverlayTexture.f_118083_, 1f, 1f, 1f, 1f);

            poseStack.m_85849_();
            poseStack.m_85849_();
        }

        poseStack.m_85849_();
    }

    /**
     * Spawns particles at most once per game tick, and only on a client level. Dust puffs form a
     * ring during the rise (ticks 8 to 27) and sparkles appear at the block top during suction
     * (ticks 62 to 67).
     */
    private void emitRiseAndSuctionParticles(
            CaptureTrapBlockEntity blockEntity,
            OverlayState state,
            Level level,
            long now,
            float yOffset,
            float timeSinceStart
    ) {
        if (!(level instanceof ClientLevel)) return;
        if (state.overlayStartTick == UNSET) return;
        // Several frames can share a game tick; this guard keeps the particle count per tick
        // fixed.
        if (state.lastParticleGameTime == now) return;
        state.lastParticleGameTime = now;

        BlockPos bp = blockEntity.m_58899_();
        VoxelShape shape = blockEntity.m_58900_().m_60812_(level, bp);
        // Top height of the collision box, or 0 for an empty shape; both spawn heights follow the
        // plate lift.
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_;
        double centerX = bp.m_123341_() + 0.5;
        double centerZ = bp.m_123343_() + 0.5;
        double bottomY = bp.m_123342_() + yOffset + 0.01;
        double topY    = bp.m_123342_() + topFrac + yOffset + 0.08;

        RandomSource random = level.m_213780_();

        float t = Math.max(0f, timeSinceStart);
        float riseEnd = CAPTURE_BOOM_TICKS + CAPTURE_RISE_TICKS;
        float dropEnd = riseEnd + CAPTURE_DROP_TICKS;

        int baseARGB = blockEntity.getCapturedColor();
        // -1 is treated as no stored colour, in which case the colour is sampled from the block
        // below.
        if (baseARGB == -1) {
            baseARGB = DominantColorSampler.compute(level, blockEntity.m_58899_().m_7495_());
        }
        org.joml.Vector3f base = argbToVec3(baseARGB);

        // Example for a channel of 0.5: the bright gamma gives 0.555, fading from 0.711 to 0.608,
        // and the dark gamma gives 0.42, fading from 0.387 to 0.252.
        org.joml.Vector3f baseBright = applyGamma(base, DUST_BRIGHT_GAMMA);
        org.joml.Vector3f baseDark   = applyGamma(base, DUST_DARK_GAMMA);

        DustColorTransitionOptions dustBright =
                new DustColorTransitionOptions(lighten(baseBright, DUST_BRIGHTEN_FROM), lighten(baseBright, DUST_BRIGHTEN_TO), RISE_DUST_SIZE);
        DustColorTransitionOptions dustDark =
                new DustColorTransitionOptions(darken(baseDark, DUST_DARKEN_FROM), darken(baseDark, DUST_DARKEN_TO), RISE_DUST_SIZE);

        if (t >= CAPTURE_BOOM_TICKS && t < riseEnd) {
            for (int i = 0; i < RISE_EDGE_PUFFS_PER_TICK; i++) {
                double a  = random.m_188500_() * Math.PI * 2.0;
                double px = centerX + Math.cos(a) * RISE_EDGE_RADIUS;
                double pz = centerZ + Math.sin(a) * RISE_EDGE_RADIUS;

                // Velocity points inward at 3% of the ring offset per tick and slightly downward.
                double vx = (centerX - px) * 0.03;
                double vz = (centerZ - pz) * 0.03;
                double vy = -0.02 - random.m_188500_() * 0.01;

                DustColorTransitionOptions dust = (random.m_188501_() < DUST_BRIGHT_FRACTION) ? dustBright : dustDark;
                level.m_7106_(dust, px, bottomY, pz, vx, vy, vz);
            }
        }

        float suckStart = dropEnd - SUCK_LAST_TICKS;
        if (t >= suckStart && t < dropEnd) {
            for (int i = 0; i < SUCK_SPARKLES_PER_TICK; i++) {
                // Sparkles spawn within ±0.12 blocks of the centre and are pulled inward at 12% of
                // their offset.
                double px = centerX + (random.m_188500_() - 0.5) * (SUCK_CENTER_JITTER * 2f);
                double pz = centerZ + (random.m_188500_() - 0.5) * (SUCK_CENTER_JITTER * 2f);
                double vx = (centerX - px) * 0.12;
                double vz = (centerZ - pz) * 0.12;
                double vy = -0.02 - random.m_188500_() * 0.02;
                level.m_7106_(ParticleTypes.f_123808_, px, topY, pz, vx, vy, vz);
            }
            // One extra particle at the exact centre on even game ticks.
            if ((now & 1L) == 0L) level.m_7106_(ParticleTypes.f_175830_, centerX, topY, centerZ, 0, 0, 0);
        }
    }

    /**
     * Builds the creeper model from its layer and a creeper entity once per state; if the creeper
     * is null, the fallback path stays disabled.
     */
    private static void ensureFallbackCreeper(OverlayState state, Level level) {
        if (state.fallbackCreeperModel == null) {
            ModelPart root = Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171285_);
            state.fallbackCreeperModel = new CreeperModel<Creeper>(root);
        }
        if (state.fallbackCreeper == null) {
            Creeper c = EntityType.f_20558_.m_20615_(level);
            if (c != null) { c.m_21557_(true); c.m_20225_(true); state.fallbackCreeper = c; }
        }
    }

    /**
     * Lookup order: the block entity's stored key, then a CapturedId or Captured.Id string in the
     * m_5995_ tag, then the captured tag's own id; returns null if none is present.
     */
    private static ResourceLocation extractCapturedId(CaptureTrapBlockEntity blockEntity, @Nullable CompoundTag data) {
        ResourceLocation key = blockEntity.getCapturedEntityKey();
        if (key != null) return key;

        CompoundTag update = blockEntity.m_5995_();
        if (update.m_128425_("CapturedId", 8)) return ResourceLocation.m_135820_(update.m_128461_("CapturedId"));
        if (update.m_128425_("Captured", 10)) {
            CompoundTag cap = update.m_128469_("Captured");
            if (cap.m_128425_("Id", 8)) return ResourceLocation.m_135820_(cap.m_128461_("Id"));
        }
        if (data != null && data.m_128425_("id", 8)) return ResourceLocation.m_135820_(data.m_128461_("id"));
        return null;
    }

    /**
     * Fits the mob into a box 1.45 tall and 0.70 wide, never enlarging it and never going below a
     * quarter. Example: height 1.95 and width 0.6 give min(0.744, 1.167) = 0.744, while height and
     * width 0.5 give 1.4, clamped to 1.
     */
    private static float computeBaseEntityScale(Mob mob) {
        final float TARGET_HEIGHT = 1.45f;
        final float TARGET_WIDTH  = 0.70f;
        final float SCALE_MIN = 0.25f;
        final float SCALE_MAX = 1.0f;

        // Dimensions are floored at 0.1, which avoids division by zero.
        float h = Math.max(0.1f, mob.m_20206_());
        float w = Math.max(0.1f, mob.m_20205_());

        float sH = TARGET_HEIGHT / h;
        float sW = TARGET_WIDTH  / w;

        float s = Math.min(sH, sW);
        return Mth.m_14036_(s, SCALE_MIN, SCALE_MAX);
    }

    /**
     * Unlike the particle code, an empty collision shape falls back to the outline shape and then
     * to a full block.
     */
    private static double topYFraction(Level level, BlockState state, BlockPos pos) {
        VoxelShape collision = state.m_60812_(level, pos);
        if (!collision.m_83281_()) return collision.m_83215_().f_82292_;
        VoxelShape outline = state.m_60651_(level, pos, CollisionContext.m_82749_());
        if (!outline.m_83281_()) return outline.m_83215_().f_82292_;
        return 1.0;
    }

    /**
     * Alpha is ignored, and each channel maps 0..255 to 0..1.
     */
    private static org.joml.Vector3f argbToVec3(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8)  & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        return new org.joml.Vector3f(r, g, b);
    }
    private static org.joml.Vector3f applyGamma(org.joml.Vector3f c, float gamma) {
        return new org.joml.Vector3f((float)Math.pow(c.x, gamma), (float)Math.pow(c.y, gamma), (float)Math.pow(c.z, gamma));
    }
    /**
     * Mixes each channel toward 1 by t.
     */
    private static org.joml.Vector3f lighten(org.joml.Vector3f c, float t) {
        return new org.joml.Vector3f(clamp01(c.x + (1f - c.x) * t), clamp01(c.y + (1f - c.y) * t), clamp01(c.z + (1f - c.z) * t));
    }
    /**
     * Scales each channel by 1 - t, clamped to [0, 1].
     */
    private static org.joml.Vector3f darken(org.joml.Vector3f c, float t) {
        float k = clamp01(1f - t);
        return new org.joml.Vector3f(clamp01(c.x * k), clamp01(c.y * k), clamp01(c.z * k));
    }
    private static float clamp01(float v) { return v < 0f ? 0f : Math.min(v, 1f); }

    /**
     * Scale factors on x, y and z, tilt about the x axis, head yaw and pitch offsets in degrees,
     * and vertical sink in blocks.
     */
    private record ToonDeform(float sx, float sy, float sz, float tiltXDeg, float headYawAddDeg, float headPitchAddDeg, float sinkYBlocks) {
        static final ToonDeform IDENTITY = new ToonDeform(1f, 1f, 1f, 0f, 0f, 0f, 0f);
    }

    private static float easeInCubic(float t) { t = clamp01(t); return t*t*t; }
    /**
     * Damped sine triggered at tau = 0: zero before the trigger, peaking about 0.056 s in (a
     * quarter period at 4.5 Hz), where the decay has already cut it to about 0.76 of amp.
     */
    private static float dampedKick(float tauSec, float amp, float freqHz, float decay1ps) {
        if (tauSec <= 0f || amp == 0f) return 0f;
        float w = (float)(2.0 * Math.PI) * freqHz;
        return (float)(amp * Math.exp(-decay1ps * tauSec) * Math.sin(w * tauSec));
    }

    // Cartoon squash/stretch: damped oscillations triggered at each animation phase boundary
    private static ToonDeform sampleToonDeform(float tTicks) {
        // Ticks convert to seconds at 20 per second. Kicks fire at 0.32 s (major squash during the
        // boom), 0.4 s, 1.4 s (apex stretch), 1.45 s and 3.4 s (impact); suction spans 3.1 to 3.4
        // s.
        if (tTicks <= 0f) return ToonDeform.IDENTITY;

        final float tSec = tTicks / 20f;
        final float boomEndSec = CAPTURE_BOOM_TICKS / 20f;
        final float riseEndSec = (CAPTURE_BOOM_TICKS + CAPTURE_RISE_TICKS) / 20f;
        final float dropEndSec = (CAPTURE_BOOM_TICKS + CAPTURE_RISE_TICKS + CAPTURE_DROP_TICKS) / 20f;
        final float suckStartSec = dropEndSec - (SUCK_LAST_TICKS / 20f);

        float sy = 1f;
        sy += dampedKick(tSec - boomEndSec*0.8f,  K_SQUASH_MAJOR, TOON_FREQ_HZ, TOON_DECAY_1PS);
        sy += dampedKick(tSec - boomEndSec,       K_SQUASH_MINOR, TOON_FREQ_HZ, TOON_DECAY_1PS);
        sy += dampedKick(tSec - riseEndSec,       K_STRETCH_APEX, TOON_FREQ_HZ, TOON_DECAY_1PS);
        sy += dampedKick(tSec - (riseEndSec+0.05f), K_STRETCH_DROP_EARLY, TOON_FREQ_HZ, TOON_DECAY_1PS);
        sy += dampedKick(tSec - dropEndSec,       K_SQUASH_IMPACT, TOON_FREQ_HZ, TOON_DECAY_1PS);

        // Suction pulses at ticks 62, 64 and 66 (3.1, 3.2 and 3.3 s) have amplitudes -0.021,
        // -0.027 and -0.033 and a slower decay. They count only inside the suction window, so they
        // stop at 3.4 s.
        if (tSec >= suckStartSec && tSec <= dropEndSec) {
            int firstPulseTick = (CAPTURE_BOOM_TICKS + CAPTURE_RISE_TICKS + CAPTURE_DROP_TICKS - SUCK_LAST_TICKS);
            for (int i = 0; i < SUCK_LAST_TICKS; i += SUCK_PULSE_PERIOD_T) {
                float tpSec = (firstPulseTick + i) / 20f;
                float growth = clamp01((tpSec - suckStartSec) / Math.max(0.001f, (dropEndSec - suckStartSec)));
                sy += dampedKick(tSec - tpSec, SUCK_PULSE_AMPL * (0.7f + 0.6f*growth), TOON_FREQ_HZ, TOON_DECAY_1PS * 0.75f);
            }
        }
        // The clamp comes before the suction stretch, so during suction sy can exceed 1.25 by up
        // to 6%.
        sy = Mth.m_14036_(sy, Y_MIN, Y_MAX);

        float pinch = 0f, sink = 0f, tilt = 0f, headYawAdd = 0f, headPitchAdd = 0f;
        // Suction ramps in on a cubic ease. By its end the xz scale is pinched 15%, the height
        // stretched 6%, the entity sunk 0.18 blocks and tilted 3.6 degrees, and the head sways
        // through three growing cycles.
        if (tSec >= suckStartSec && tSec <= dropEndSec) {
            float u = clamp01((tSec - suckStartSec) / Math.max(0.001f, (dropEndSec - suckStartSec)));
            float uEase = easeInCubic(u);
            pinch = SUCK_PINCH_XZ * uEase;
            sy *= (1f + SUCK_STRETCH_Y * uEase);
            sink = (-SUCK_DEPTH) * uEase;
            tilt = TOON_TILT_DEG * 0.6f * uEase;

            float sway = (float)Math.sin(u * 2f * Math.PI * 3f) * u;
            headYawAdd   = TOON_HEAD_SWAY_DEG * 0.4f * sway;
            headPitchAdd = TOON_HEAD_SWAY_DEG * 0.3f * sway;
        } else if (tSec > dropEndSec) {
            sink = (-SUCK_DEPTH);
            float u = clamp01((tSec - dropEndSec) / 0.501f);
            tilt = TOON_TILT_DEG * 0.6f * (1f - u);
            headPitchAdd = 0f; headYawAdd = 0f;
        }

        // Keep volume roughly constant: horizontal scale compensates vertical scale
        float sxz = (float)Math.sqrt(1f / Math.max(0.001f, sy));
        // Example: sy = 0.9 gives sxz = 1.054 before the pinch; the result is then clamped to
        // [0.65, 1.35].
        sxz = sxz * (1f - pinch);
        sxz = Mth.m_14036_(sxz, XZ_MIN, XZ_MAX);

        return new ToonDeform(sxz, sy, sxz, tilt, headYawAdd, headPitchAdd, sink);
    }

    /**
     * Plate scales above 1 leave the entity unscaled. Below 1 the entity shrinks as s^4, so a
     * plate at 0.5 gives 0.0625.
     */
    private static float effectivePlateScale(BlockTransformation plate) {
        float s = Math.max(1e-6f, plate.scale());
        if (s > 1.0f) return 1.0f;
        return (float)Math.pow(s, Math.max(0f, ENTITY_SHRINK_EXP));
    }
    /**
     * Blends from 1 toward the s^4 target by minJerk of u. renderCenterEntity passes a u that is
     * already minJerk eased, so that blend is eased twice.
     */
    private static float effectivePlateScaleAt(BlockTransformation plate, float u) {
        float target = effectivePlateScale(plate);
        float w = minJerkF(u);
        return (target > 1.0f) ? 1.0f : (1.0f + w * (target - 1.0f));
    }
    /**
     * Multiplying the returned factor by the plate scale gives back effPlateAt.
     */
    private static float plateScaleCorrectionAt(BlockTransformation plate, float u) {
        float s = Math.max(1e-6f, plate.scale());
        float effAt = effectivePlateScaleAt(plate, u);
        return effAt / s;
    }
    /**
     * The same quintic curve as minJerk in the animation class.
     */
    private static float minJerkF(float t) { t = clamp01(t); return t*t*t*(t*(t*6f-15f)+10f); }
}
