/*
 * Draws a plasma bolt as stretched, tinted copies of one model, each pointed along the bolt's
 * velocity and lit at full brightness. Every frame, m_7392_ turns the bolt's age, life fraction,
 * speed and id into a length, a width, a colour and alpha values, then renders up to four layers
 * from one vertex consumer: core body, rounded tip, halo and a short muzzle flash. The static
 * helpers give the easing curves, the clamping and the colour unpacking; the two alpha helpers add
 * flicker whose phase depends on the entity id, so bolts flicker out of step.
 */
package com.galvevo.neonsentrykeeper.entity.projectile;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PlasmaBoltRenderer extends EntityRenderer<PlasmaBoltEntity> {

    private static final ResourceLocation WHITE_TEX =
            new ResourceLocation("minecraft", "textures/misc/white.png");

    private final PlasmaBoltModel model;

    // ---------------- Visual tuning ----------------
    private static final float BASE_SIZE = 0.42F;
    private static final float WIDTH_SCALE = 0.58F;   // core thickness

    private static final float LEN_BASE = 1.60F;   // blocks at slow speed
    private static final float LEN_SPD_GAIN = 0.80F;   // extra length at full speed
    private static final float LEN_MIN = 1.10F;   // minimum length
    private static final float DESPAWN_SHORTEN = 0.75F;   // end-of-life shrink

    private static final float TIP_FRAC_Z = 0.16F;   // rounded tip length fraction of core length
    private static final float TIP_WIDTH = 0.90F;   // tip thickness fraction of core thickness

    private static final float HALO_XY_SCALE = 1.16F;   // subtle halo thickness
    private static final float HALO_ALPHA = 0.12F;   // in 0..1

    private static final float PULSE_AMPL = 0.026F;
    private static final float PULSE_SPEED = 8.0F;

    // Muzzle flash
    private static final float FLASH_TIME_SEC = 0.18F;
    private static final float FLASH_ALPHA = 0.34F;
    private static final float FLASH_THICKNESS_Z = 0.12F;

    private static final float SPAWN_EASE_SEC = 0.18F;

    private static final float BACK_FACE_FUDGE = 0.004F;

    // Colors
    private static final float[] CORE = rgb(0x5FF9FE);
    private static final float[] OUTR = rgb(0x9DFFFD);

    private static final Vector3f LOCAL_FWD = new Vector3f(0.0F, 0.0F, 1.0F);

    public PlasmaBoltRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new PlasmaBoltModel(ctx.m_174023_(PlasmaBoltModel.LAYER_LOCATION));
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(PlasmaBoltEntity entity, float entityYaw, float partialTick,
                       PoseStack pose, @NotNull MultiBufferSource buffers, int packedLight) {

        // Age in seconds (20 ticks per second), counted smoothly between ticks; tick 4 with
        // partial 0.5 gives 0.225.
        float t = (entity.f_19797_ + partialTick) / 20.0F;

        pose.m_85836_();
        // Lifts the origin by half the entity height, so every layer below is centred on the
        // hitbox instead of sitting on its base.
        pose.m_85837_(0.0, entity.m_20206_() * 0.5, 0.0);

        // Direction
        Vec3 v = entity.m_20184_();
        // A bolt with almost no velocity has no direction to normalize, so it falls back to local
        // +Z rather than producing NaN.
        Vector3f dir = (v.m_82556_() > 1.0e-12)
                ? new Vector3f((float) v.f_82479_, (float) v.f_82480_, (float) v.f_82481_).normalize()
                : new Vector3f(0.0F, 0.0F, 1.0F);

        // Grows from 0 to 1 over the first SPAWN_EASE_SEC; at t = 0.09 the input is 0.5, giving 1
        // - 0.125 = 0.875.
        float ease = easeOutCubic(Mth.m_14036_(t / SPAWN_EASE_SEC, 0.0F, 1.0F));
        float life = entity.lifeFrac(partialTick);
        // Stays 1 until life reaches 0.88, then eases down to 0 at life 1; the length, width and
        // alpha below all fade with it.
        float endFade = 1.0F - smoothstep(0.88F, 1.0F, life);

        // Base length grows slightly with speed
        float speed = (float) v.m_82553_();
        // A speed of 0.25 or more counts as full speed.
        float spdN = Mth.m_14036_(speed / 0.25F, 0.0F, 1.0F);
        // With spdN = 0.5 this is 1.6 + 0.8 * (0.3 + 0.1) = 1.92; at full speed it is 2.4.
        float len = LEN_BASE + LEN_SPD_GAIN * (0.6F * spdN + 0.4F * spdN * spdN);
        len = Math.max(LEN_MIN, len) * ease;
        // Blends from the full length toward 75% of it as endFade falls to zero.
        len = Mth.m_14179_(1.0F - endFade, len, len * DESPAWN_SHORTEN);

        // Width scaling + breathing
        float sXY = BASE_SIZE * WIDTH_SCALE;
        // Breathing makes the width swing between 1.0 and 1.026 of its base.
        sXY *= (1.0F + PULSE_AMPL * (0.5F + 0.5F * Mth.m_14031_(t * PULSE_SPEED)));
        sXY *= ease * (0.96F + 0.04F * endFade);

        // Z scale of the model for the given length
        float sZ = len / 0.5F;

        // Color mix with subtle twinkle
        float mix = Mth.m_14036_(0.18F + 0.70F * life, 0.0F, 1.0F);
        // Colour moves from mostly CORE (mix 0.18) at birth toward OUTR (mix 0.88) at end of life.
        float r = Mth.m_14179_(mix, CORE[0], OUTR[0]);
        float g = Mth.m_14179_(mix, CORE[1], OUTR[1]);
        float b = Mth.m_14179_(mix, CORE[2], OUTR[2]);

        // The id term shifts each bolt's phase; twinkle stays within 0 to 0.02.
        float twinkle = 0.02F * (0.5F + 0.5F * Mth.m_14031_(t * 27.0F + entity.m_19879_() * 0.9F));
        // Pulls each channel back toward CORE by at most 2%, then clamps it to a valid colour.
        float rCoreShade = clamp01(r + twinkle * (CORE[0] - r));
        float gCoreShade = clamp01(g + twinkle * (CORE[1] - g));
        float bCoreShade = clamp01(b + twinkle * (CORE[2] - b));

        // Plasma-correct translucency (alpha in 0..1)
        float alphaCore = plasmaAlphaCore(t, entity.m_19879_(), spdN, ease, endFade);
        float alphaHalo = plasmaAlphaHalo(t, entity.m_19879_(), spdN, ease, endFade);

        // One-shot bright flash at birth
        float flashAlpha = 0.0F;
        // Only in the first FLASH_TIME_SEC; the flash starts at FLASH_ALPHA and eases to zero.
        if (t <= FLASH_TIME_SEC) {
            float u = 1.0F - (t / FLASH_TIME_SEC);
            flashAlpha = FLASH_ALPHA * easeOutCubic(u);
        }

        // The texture is plain white, so every layer's colour comes only from the vertex tint
        // passed to the model.
        VertexConsumer vc = buffers.m_6299_(RenderType.m_110473_(WHITE_TEX));

        // ---- CORE (rounded tip: split body/tip scales) ----
        float coreLen = (0.5F * sZ);
        float halfLen = coreLen * 0.5F;
        float tipLen = coreLen * TIP_FRAC_Z;
        float bodyLen = Math.max(0.0F, coreLen - tipLen);

        // Scales relative to unit plane length (0.5)
        float zBodyScale = bodyLen / 0.5F;
        float zTipScale = tipLen / 0.5F;

        // Orient so local +Z points along the velocity
        pose.m_85836_();
        pose.m_252781_(new Quaternionf().rotationTo(LOCAL_FWD, dir));

        if (bodyLen > 1.0e-4F) {
            // Body ends where the tip begins
            float bodyCenterZ = (halfLen - tipLen) - (bodyLen * 0.5F);

            pose.m_85836_();
            pose.m_85837_(0.0, 0.0, bodyCenterZ);
            pose.m_85841_(sXY, sXY, zBodyScale);

            // Uses the packed full-brightness light value instead of packedLight, so the bolt
            // glows the same in darkness.
            model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    rCoreShade, gCoreShade, bCoreShade, alphaCore);

            pose.m_85849_();
        }

        if (tipLen > 1.0e-4F) {
            // Tip centered at very front
            float tipCenterZ = (halfLen - tipLen * 0.5F) - BACK_FACE_FUDGE;
            float xyTip = sXY * TIP_WIDTH;
            // Makes the tip a little more opaque than the body, capped at 1.
            float alphaTip = clamp01(alphaCore * 1.08F); // aesthetic nudge

            pose.m_85836_();
            pose.m_85837_(0.0, 0.0, tipCenterZ);
            pose.m_85841_(xyTip, xyTip, zTipScale);

            model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    rCoreShade, gCoreShade, bCoreShade, alphaTip);

            pose.m_85849_();
        }

        // ---- HALO (slightly wider for softness, full length) ----
        if (alphaHalo > 0.01F) {
            // The halo has no z translation and uses the full sZ, so it spans the whole bolt from
            // back to front.
            float sXYHalo = sXY * HALO_XY_SCALE;
            pose.m_85836_();
            pose.m_85841_(sXYHalo, sXYHalo, sZ);

            float rH = (rCoreShade) * 0.96F;
            float gH = (gCoreShade) * 0.99F;
            float bH = (bCoreShade);
            model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    rH, gH, bH, alphaHalo);
            pose.m_85849_();
        }

        // ---- FLASH (flat disc at the very front) ----
        if (flashAlpha > 0.001F) {
            pose.m_85836_();
            // Sits just behind the front end, so the flash covers the tip's face.
            float flashZ = (halfLen - BACK_FACE_FUDGE);
            pose.m_85837_(0.0, 0.0, flashZ);
            // Unlike the other layers its width ignores sXY, so the flash stays the same size
            // while the bolt eases in.
            pose.m_85841_(1.0F, 1.0F, FLASH_THICKNESS_Z); // fairly flat disc
            float rF = Mth.m_14179_(0.35F, rCoreShade, OUTR[0]);
            float gF = Mth.m_14179_(0.35F, gCoreShade, OUTR[1]);
            float bF = Mth.m_14179_(0.35F, bCoreShade, OUTR[2]);
            model.m_7695_(pose, vc, 15728880, OverlayTexture.f_118083_,
                    rF, gF, bF, flashAlpha);
            pose.m_85849_();
        }

        pose.m_85849_(); // end of rotation
        pose.m_85849_(); // end of base translate

        // Called after both pose levels are restored, so the base rendering sees the pose it was
        // given.
        super.m_7392_(entity, entityYaw, partialTick, pose, buffers, packedLight);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull PlasmaBoltEntity entity) {
        return WHITE_TEX;
    }

    @Override
    protected int m_6086_(@NotNull PlasmaBoltEntity entity, @NotNull BlockPos pos) {
        // Reports full block light at any position.
        return 15;
    }

    // ==== helpers & curves ====
    private static float easeOutCubic(float x) {
        // Clamping first keeps the cube from overshooting when the input goes past 1, as t /
        // SPAWN_EASE_SEC does after spawn.
        x = Mth.m_14036_(x, 0.0F, 1.0F);
        float a = 1.0F - x;
        return 1.0F - a * a * a;
    }

    private static float smoothstep(float a, float b, float x) {
        // Maps x from [a, b] to [0, 1], then applies the cubic 3x² - 2x³, whose slope is zero at
        // both ends.
        x = Mth.m_14036_((x - a) / (b - a), 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    private static float clamp01(float v) {
        return Mth.m_14036_(v, 0.0F, 1.0F);
    }

    private static float[] rgb(int hex) {
        // Splits 0xRRGGBB into three channels in the range 0 to 1.
        float r = ((hex >> 16) & 0xFF) / 255.0F;
        float g = ((hex >> 8) & 0xFF) / 255.0F;
        float b = (hex & 0xFF) / 255.0F;
        return new float[]{r, g, b};
    }

    /**
     * Plasma-correct translucency (0..1):
     * - baseline ~0.82 early
     * - slow, two-phase flicker + micro-shimmer
     * - slight boost with speed, gentle dip near end-of-life
     */
    private static float plasmaAlphaCore(float t, int id, float spdN,
                                         float birthEase, float endFade) {
        float slow = 0.5F + 0.5F * Mth.m_14031_(t * 12.0F + id * 0.73F);              // ~1.9Hz
        float fast = 0.5F + 0.5F * Mth.m_14031_(t * (6.5F + 8.0F * spdN) + id * 1.91F); // micro
        // Flicker ranges from 1.0 up to 1.30 at full speed, so 0.82 * 1.30 = 1.066 and the clamp
        // caps the core at fully opaque.
        float flicker = 1.0F + 0.18F * (0.6F * slow + 0.4F * fast) + 0.12F * spdN;

        float baseline = 0.82F;
        float a = baseline * birthEase * flicker;
        a *= (0.92F + 0.08F * endFade);
        return clamp01(a);
    }

    private static float plasmaAlphaHalo(float t, int id, float spdN,
                                         float birthEase, float endFade) {
        float slow = 0.5F + 0.5F * Mth.m_14031_(t * 8.0F + id * 0.57F);
        float fast = 0.5F + 0.5F * Mth.m_14031_(t * (5.0F + 6.0F * spdN) + id * 1.37F);
        float flicker = 1.0F + 0.12F * (0.6F * slow + 0.4F * fast) + 0.08F * spdN;

        // Peaks at 0.12 * 1.2 = 0.144, so the halo stays faint; the render method skips it below
        // 0.01, which happens during the first moments of the spawn ease.
        float a = HALO_ALPHA * birthEase * flicker * (0.92F + 0.08F * endFade);
        return clamp01(a);
    }
}
