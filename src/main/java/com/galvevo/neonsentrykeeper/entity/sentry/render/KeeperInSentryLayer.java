/*
 * Draws a Keeper model inside the sentry's "body" bone while the sentry's activation ticks are
 * above zero, growing it from nothing with overshoot, squash and stretch, and a small yaw and roll
 * wobble. Each call of renderForBone reads getActivationTicks, keeps per-sentry previous and
 * current samples in a static weak map so progress can be interpolated by partialTick, then reuses
 * or creates a dummy Keeper from keeperCache. It pins the dummy's position, rotations and flags
 * and draws it through the entity render dispatcher into a separate buffer that is flushed at
 * once. Both maps are weak, so entries go when their sentry is collected.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.render;

import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.renderer.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

/** Renders the Keeper as a scaled dummy inside the Sentry's body bone, with a squash & stretch
 *  activation that uses SentryEntity's activation countdown.
 */
@OnlyIn(Dist.CLIENT)
public class KeeperInSentryLayer extends GeoRenderLayer<SentryEntity> {

    private static final String BODY_BONE_NAME = "body";

    // -------- Offsets & transform --------
    private static final double LOCAL_X      = -0.01;
    /**
     * Offsets are in the body bone's local space; ANCHOR_Y is the resting height of the dummy.
     */
    private static final double ANCHOR_Y     =  0.70;
    private static final double LOCAL_Z      =  0.20;
    /**
     * Depth the dummy is pushed back at zero progress; zOffset eases it forward to LOCAL_Z as
     * progress reaches 1.
     */
    private static final float  HIDE_Z       =  0.24f;
    private static final float  LIFT_Y       =  0.04f;
    private static final float  BASE_YAW_OFFSET_DEG = 180f;
    /**
     * Final scale once growth settles at 1.
     */
    private static final float  BASE_SCALE   =  0.90f;

    // -------- Effect tuning --------
    private static final float  WIGGLE_SQUASH      = 0.20f;
    private static final float  WIGGLE_YAW_DEG     = 4.5f;
    private static final float  WIGGLE_ROLL_DEG    = 3.0f;
    /**
     * Wobble sine argument is 1.85 * pi * p, so it runs just under one full cycle across the
     * animation.
     */
    private static final float  WIGGLE_FREQ_CYCLES = 1.85f;

    // -------- Visibility --------
    private static final boolean FULL_BRIGHT = false;
    private static final boolean USE_FADE    = false;
    private static final float  FADE_EDGE    = 0.25f;

    // -------- Duration & limits --------
    private static final float  ACTIVATE_SEC   = 1.5f;
    /**
     * 1.5 s * 20 = 30 ticks; e.g. 15 activation ticks give progress 0.5, and anything above 30
     * clamps to 1.
     */
    private static final float  ACTIVATE_TICKS = ACTIVATE_SEC * 20f;   // client countdown in ticks
    /**
     * Lower bound for each scale factor, since grow is clamped to 0 near the start and a zero
     * scale would collapse the matrix.
     */
    private static final float  MIN_SCALE_EPS  = 0.0005f;
    private static final float  EASE_BACK_S    = 1.35f;

    /**
     * One dummy per sentry, reused across frames.
     */
    private final Map<SentryEntity, Keeper> keeperCache = new WeakHashMap<>();

    /** Tracks the activation ticks across frames/ticks per entity (weak-referenced). */
    private static final class ActivationState {
        /**
         * prev is the sample from the previous game tick, curr the latest, and tick the game time
         * at which curr was taken.
         */
        int prev;
        int curr;
        long tick;
    }
    private static final WeakHashMap<SentryEntity, ActivationState> activationState = new WeakHashMap<>();

    public KeeperInSentryLayer(GeoRenderer<SentryEntity> renderer) {
        super(renderer);
    }

    @Override
    public void renderForBone(PoseStack poseStack, SentryEntity sentry, GeoBone bone,
                              RenderType renderType, MultiBufferSource bufferSource,
                              VertexConsumer vertexConsumer, float partialTick,
                              int packedLight, int packedOverlay) {

        // attach to the correct bone
        if (!BODY_BONE_NAME.equals(bone.getName())) return;

        // hide if sentry itself marked invisible
        if (sentry.m_20145_()) return;

        // --- Activation timing from SentryEntity (no extra timers) ---
        long gameTime = sentry.m_9236_().m_46467_();
        int nowTicks = sentry.getActivationTicks();

        // First sight seeds prev and curr with the same value, so progress does not jump from
        // zero.
        ActivationState st = activationState.get(sentry);
        if (st == null) {
            st = new ActivationState();
            st.prev = nowTicks;
            st.curr = nowTicks;
            st.tick = gameTime;
            activationState.put(sentry, st);
        }
        // A new game tick shifts curr into prev; frames within the same tick only refresh curr, so
        // they interpolate between that prev and the newest value.
        if (gameTime > st.tick) {
            st.prev = st.curr;
            st.curr = nowTicks;
            st.tick = gameTime;
        } else {
            st.curr = nowTicks;
        }
        float pPrev = Mth.m_14036_(st.prev / ACTIVATE_TICKS, 0f, 1f);
        float pCurr = Mth.m_14036_(st.curr / ACTIVATE_TICKS, 0f, 1f);
        float p = Mth.m_14179_(partialTick, pPrev, pCurr);

        // if not activating at all, skip rendering
        if (p <= 0f) return;

        // --- Squash & stretch envelope (0→1), overshoot + decay + hover wiggle ---
        float grow   = easeInOutBack(p, EASE_BACK_S);
        // The 0 floor removes the early undershoot of easeInOutBack; 1.05 limits how far the
        // overshoot grows.
        grow         = Mth.m_14036_(grow, 0f, 1.05f);

        float bell     = bell01(p);   // 0,1,0
        float scaleXZ  = BASE_SCALE * grow * (1f + WIGGLE_SQUASH * bell);
        // Example at p 0.5: grow 0.5 and bell 1 give scaleXZ 0.9 * 0.5 * 1.2 = 0.54 and scaleY 0.9
        // * 0.5 * 0.83 = 0.3735, wide and low.
        float scaleY   = BASE_SCALE * grow * (1f - 0.85f * WIGGLE_SQUASH * bell);

        double zOffset  = -HIDE_Z * (1f - p);
        double yOffset  = LIFT_Y * bell;

        float yawWobble  = WIGGLE_YAW_DEG  * bell * (float) Math.sin(WIGGLE_FREQ_CYCLES * Math.PI * p);
        // The roll uses the same wave shifted by pi/2; both wobbles vanish at p 0 and 1 because
        // bell is zero there.
        float rollWobble = WIGGLE_ROLL_DEG * bell * (float) Math.sin(WIGGLE_FREQ_CYCLES * Math.PI * p + Math.PI / 2.0);

        // --- Create or reuse dummy Keeper (client-only) ---
        Keeper dummy = getOrCreateDummy(sentry);
        // No dummy could be created, so nothing is drawn.
        if (dummy == null) return;

        // Keep the dummy in sync with the sentry
        dummy.m_6034_(sentry.m_20185_(), sentry.m_20186_(), sentry.m_20189_());
        // Previous position is set equal to the current one so render interpolation adds no
        // sliding.
        dummy.f_19790_ = dummy.m_20185_();
        dummy.f_19791_ = dummy.m_20186_();
        dummy.f_19792_ = dummy.m_20189_();
        dummy.f_19797_ = sentry.f_19797_;

        // Rotations and their previous values are zeroed so orientation comes only from the pose
        // stack below.
        dummy.m_146922_(0f);
        dummy.f_19859_ = 0f;
        dummy.m_146926_(0f);
        dummy.f_19860_ = 0f;

        dummy.m_5616_(0f);
        dummy.f_20886_ = 0f;
        dummy.m_5618_(0f);
        dummy.f_20884_ = 0f;

        dummy.f_20916_ = 0;
        dummy.f_20919_ = 0;

        dummy.m_21557_(true);
        dummy.m_20225_(true);
        dummy.m_20242_(true);

        // Balanced by the pop in finally, so the bone's pose is restored even if rendering throws.
        poseStack.m_85836_();

        // Parent transform applies automatically; offsets are in the body bone's local space.
        poseStack.m_85837_(LOCAL_X, ANCHOR_Y + yOffset, LOCAL_Z + zOffset);

        // Face forward and wiggle
        poseStack.m_252781_(Axis.f_252436_.m_252977_(BASE_YAW_OFFSET_DEG + yawWobble));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(rollWobble));

        // Squash & stretch (XZ wider & lower, recovers upward)
        poseStack.m_85841_(Math.max(MIN_SCALE_EPS, scaleXZ), Math.max(MIN_SCALE_EPS, scaleY), Math.max(MIN_SCALE_EPS, scaleXZ));

        EntityRenderDispatcher erd = Minecraft.m_91087_().m_91290_();
        boolean oldShadow = Minecraft.m_91087_().f_91066_.m_231818_().m_231551_();
        erd.m_114468_(false);

        Tesselator tess = Tesselator.m_85913_();
        // A private buffer source, flushed with m_109911_ right after the draw inside the try.
        MultiBufferSource.BufferSource local = MultiBufferSource.m_109898_(tess.m_85915_());

        try {
            // Drawn at the origin of the current pose, which already carries the bone, offset,
            // rotation and scale transforms.
            erd.m_114384_(dummy, 0, 0, 0, 0f, partialTick, poseStack, local, packedLight);
            local.m_109911_();
        } finally {
            erd.m_114468_(oldShadow);
            poseStack.m_85849_();
        }
    }

    private Keeper getOrCreateDummy(SentryEntity sentry) {
        Keeper cached = keeperCache.get(sentry);
        // A dummy from a different m_9236_() is replaced; removeIf also drops any other sentry's
        // dummy whose m_9236_() differs from this one.
        if (cached == null || cached.m_9236_() != sentry.m_9236_()) {
            // a dummy holds its level: drop those of a level left behind
            keeperCache.values().removeIf(k -> k.m_9236_() != sentry.m_9236_());
            cached = ModEntities.KEEPER.get().m_20615_(sentry.m_9236_());
            if (cached == null) return null;
            keeperCache.put(sentry, cached);
        }
        return cached;
    }

    // ---- easing helpers ----
    private static float easeInOutBack(float x, float s) {
        // With s 1.35, c2 is 2.05875; e.g. x 0.25 gives about -0.066, x 0.5 gives 0.5 and x 1
        // gives exactly 1, with an overshoot above 1 in between.
        x = Mth.m_14036_(x, 0f, 1f);
        float c2 = s * 1.525f;
        if (x < 0.5f) {
            float t = 2f * x;
            return 0.5f * (t * t * ((c2 + 1f) * t - c2));
        } else {
            float t = 2f * x - 2f;
            return 0.5f * (t * t * ((c2 + 1f) * t + c2) + 2f);
        }
    }

    /**
     * Peaks at 1 when u is 0.5 and is 0 at both ends.
     */
    private static float bell01(float u) {       // 0→1→0 over [0..1]
        u = Mth.m_14036_(u, 0f, 1f);
        return 4f * u * (1f - u);
    }

    private static float smoothstep(float edge0, float edge1, float x) {
        x = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0f, 1f);
        return x * x * (3f - 2f * x);
    }
}
