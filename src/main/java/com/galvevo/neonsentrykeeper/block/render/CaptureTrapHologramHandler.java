package com.galvevo.neonsentrykeeper.block.render;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.block.render.util.AlphaBuffer;
import com.galvevo.neonsentrykeeper.block.render.util.EntityScale;
import com.galvevo.neonsentrykeeper.block.render.util.HologramGlitchHandler;
import com.galvevo.neonsentrykeeper.block.render.util.HologramTriangleRenderer;
import com.galvevo.neonsentrykeeper.block.render.util.ModelRotationState;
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
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * One handler keeps preview state for every trap it draws; entries vanish once a block entity is
 * no longer referenced.
 */
@OnlyIn(Dist.CLIENT)
public class CaptureTrapHologramHandler {

    // --- Tunables ---
    private static final float HOLOGRAM_ROTATION_DEGREES_PER_TICK = 1.0f;
    /**
     * In parent units before division by the parent scale; the preview bobs between -0.06 and
     * +0.06.
     */
    private static final float HOLOGRAM_BOB_AMPLITUDE = 0.06f;
    private static final float HOLOGRAM_BOB_PERIOD_TICKS = 36.0f;
    /**
     * Divided by the parent scale like the bob, so a 0.5 parent scale lifts the hologram 0.7
     * parent units.
     */
    private static final float HOLOGRAM_Y_ABOVE_DISH_TOP = 0.35f;
    private static final float HOLOGRAM_BASE_PREVIEW_SCALE = 0.36f;
    /**
     * Starting alpha for the glitch; if the result is 0.01 or less, nothing is drawn that frame.
     */
    private static final float HOLOGRAM_BASE_ALPHA = 0.65f;

    private static final ResourceLocation FALLBACK_MISSING_TEXTURE = MissingTextureAtlasSprite.m_118071_();

    /** Per-BE runtime state. */
    private static final class HologramState {
        Mob capturedMob;                 // preview mob instance
        ResourceLocation cachedEntityId; // last captured id we built
        CompoundTag cachedEntityData;    // last captured data we used to build
        /**
         * Built lazily and kept for the state's lifetime; only drawn when nothing was captured.
         */
        CreeperModel<Creeper> fallbackModel;
        Creeper fallbackCreeper;
    }

    // Weakly keyed by the BE; survives across frames.
    private final Map<CaptureTrapBlockEntity, HologramState> states = new WeakHashMap<>();

    /**
     * Renders the hologram floating above the BlockEntity.
     * The pyramid and the captured mob (or a fallback creeper) share the rotated parent space.
     */
    public void render(CaptureTrapBlockEntity blockEntity, Level level, PoseStack poseStack,
                       MultiBufferSource bufferSource, float parentScale) {
        // The state entry is created before the alpha check, so even invisible frames allocate
        // one.
        HologramState state = states.computeIfAbsent(blockEntity, k -> new HologramState());
        Minecraft minecraft = Minecraft.m_91087_();

        // Build/refresh mob from BE if needed
        ensureMobFromBlockEntity(blockEntity, state, level);

        // Freeze the entity while the game is paused
        boolean paused = minecraft.m_91104_();

        // Calculate partial tick
        float frameTime = paused ? 0.0f : minecraft.m_91296_();

        // Stable seed from block position
        long seed = HologramGlitchHandler.makeSeedFromBlockPos(blockEntity.m_58899_());

        // Compute glitch alpha via HologramGlitchHandler
        float glitchedAlpha = HologramGlitchHandler.computeAlpha(level, HOLOGRAM_BASE_ALPHA, frameTime, seed);

        // Guard: if totally transparent, skip
        if (glitchedAlpha <= 0.01f) {
            // Returns before any push, so the caller's pose stack is untouched.
            return;
        }

        // With frameTime at 0 while paused, the bob and fallback animation hold still.
        float gameTime = level.m_46467_() + frameTime;

        // Anchor to the top of the BE shape so it sits directly above the model (e.g., dish)
        double topYFrac = topYFraction(level, blockEntity.m_58900_(), blockEntity.m_58899_());

        // Model yaw for the hologram
        float yawDeg = ModelRotationState.getYaw(level, blockEntity.m_58899_(), frameTime, HOLOGRAM_ROTATION_DEGREES_PER_TICK);

        // Bobbing in model units; 0.17453292 = 2π / HOLOGRAM_BOB_PERIOD_TICKS
        float bobOffset = (float) Math.sin(gameTime * 0.17453292f) * HOLOGRAM_BOB_AMPLITUDE;

        // Ensure a positive, non-zero parent scale
        float ps = (parentScale <= 1.0e-6f) ? 1.0f : parentScale;

        // Compose parent-space position:
        // originY is in parent model units; Y offsets are divided by ps so visual offsets stay consistent.
        float originX = 0.5f;
        float originZ = 0.5f;
        // Example: top 0.5, bob 0.06, parent scale 0.5 gives 0.5 + (0.35 + 0.06) / 0.5 = 1.32.
        float originY = (float) topYFrac + (HOLOGRAM_Y_ABOVE_DISH_TOP + bobOffset) / ps;

        // Wrap buffer with alpha for the entire hologram (pyramid + mob)
        MultiBufferSource alphaSource = AlphaBuffer.wrapTranslucent(bufferSource, glitchedAlpha);

        // ---- Parent space ----
        poseStack.m_85836_();
        // Every push below is popped before the final pop, which restores the caller's matrix.
        poseStack.m_252880_(originX, originY, originZ);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(yawDeg)); // rotate parent

        // 1) Pyramid — stay in parent scale
        poseStack.m_85836_();
        // Counteract the bob contribution we added to originY (localized to pyramid only)
        poseStack.m_252880_(0.0f, -(bobOffset / ps), 0.0f);
        // The pyramid stays at topYFrac + 0.35 / ps while only the mob bobs.
        HologramTriangleRenderer.renderInvertedCyanPyramid(poseStack, alphaSource, ps);
        poseStack.m_85849_();

        // 2) Captured mob — scale in parent space
        if (state.capturedMob != null) {
            // Recomputed each frame, since the captured mob can be rebuilt with a different type.
            float previewScale = EntityScale.toCreeperPreview(state.capturedMob, HOLOGRAM_BASE_PREVIEW_SCALE);

            poseStack.m_85836_();
            poseStack.m_85841_(previewScale, previewScale, previewScale); // pure parent scale

            // Zero out interpolation + motion so we don't inherit world motion/facing
            state.capturedMob.m_21557_(true);
            state.capturedMob.m_20225_(true);
            state.capturedMob.m_20256_(Vec3.f_82478_);
            state.capturedMob.m_6034_(0, 0, 0);
            // Last-tick position equals the current one, so any partial tick lands on the origin.
            state.capturedMob.f_19854_ = state.capturedMob.m_20185_();
            state.capturedMob.f_19855_ = state.capturedMob.m_20186_();
            state.capturedMob.f_19856_ = state.capturedMob.m_20189_();
            // Facing is reset before every draw so only the parent yaw turns the preview.
            state.capturedMob.m_146922_(0);
            state.capturedMob.f_19859_ = 0;
            state.capturedMob.m_146926_(0);
            state.capturedMob.f_19860_ = 0;
            state.capturedMob.f_20883_ = 0;
            state.capturedMob.f_20884_ = 0;
            state.capturedMob.m_5616_(0);
            state.capturedMob.f_20886_ = 0;

            // Exact zero partial tick while paused OR for Geckolib; otherwise normal
            boolean isGecko = state.capturedMob instanceof GeoEntity;
            // Geckolib previews always get 0, paused or not.
            float mobPartial = paused ? 0.0f : (isGecko ? 0.0f : minecraft.m_91296_());

            if (isGecko) {
                // Ensure we start at pose frame 0 for geo entities
                state.capturedMob.f_19797_ = 0;
            }

            state.capturedMob.m_146867_();
            state.capturedMob.m_6210_();

            // Draw at the PoseStack origin; the current matrix already has translate+rotate+scale
            minecraft.m_91290_().m_114384_(
                    state.capturedMob, 0.0D, 0.0D, 0.0D, 0.0f, mobPartial, poseStack, alphaSource, 15728880
            );

            // Matches the push before the mob scale.
            poseStack.m_85849_();
        } else {
            // Fallback "creeper" model as a hologram placeholder; also scaled in parent space
            ensureFallbackCreeper(state, level);

            // The creeper can be missing if the entity type returns null; then only the pyramid
            // shows.
            if (state.fallbackModel != null && state.fallbackCreeper != null) {
                float previewScale = EntityScale.toCreeperPreview(state.fallbackCreeper, HOLOGRAM_BASE_PREVIEW_SCALE);

                poseStack.m_85836_();

                // Flip X and Y so the model stands upright, then shift it up in parent units
                poseStack.m_85841_(-previewScale, -previewScale, previewScale);

                ModelPart headPart = state.fallbackModel.m_142109_().m_171324_("head");
                // Model units are pixels with feet at 24; a head pivot at 6 gives (24 - 6) / 16 =
                // 1.125 blocks.
                float feetToHeadBottomBlocks = (24.0F - headPart.f_104201_) / 16.0F;
                // Negative because Y was flipped above, so this moves the model up.
                poseStack.m_252880_(0.0f, -feetToHeadBottomBlocks, 0.0f);

                state.fallbackModel.m_6973_(state.fallbackCreeper, 0.0f, 0.0f, gameTime, 0.0f, 0.0f);

                // Drawn through alphaSource so the glitch alpha also fades the fallback.
                VertexConsumer consumer = alphaSource.m_6299_(RenderType.m_110473_(FALLBACK_MISSING_TEXTURE));
                state.fallbackModel.m_7695_(poseStack, consumer, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

                poseStack.m_85849_();
            }
        }

        // ---- Pop back to world space ----
        poseStack.m_85849_();
    }

    // ------------------------------------------------------------------------
    // Preview mob construction
    // ------------------------------------------------------------------------

    private void ensureMobFromBlockEntity(CaptureTrapBlockEntity blockEntity, HologramState state, Level level) {
        // Resolve capture data (prefer live BE data, then update tag)
        CompoundTag data = blockEntity.getCapturedEntityData();
        // The update tag is read only when the block entity reports no data; the flat key wins
        // over the nested one.
        if (data == null) {
            // Fallback: read capture info from the update tag (10 = compound tag)
            CompoundTag tag = blockEntity.m_5995_();
            if (tag.m_128425_("CapturedData", 10)) {
                data = tag.m_128469_("CapturedData").m_6426_();
            } else if (tag.m_128425_("Captured", 10)) {
                CompoundTag nested = tag.m_128469_("Captured");
                if (nested.m_128425_("Data", 10)) data = nested.m_128469_("Data").m_6426_();
            }
        }

        // Extract id from multiple possible sources
        ResourceLocation id = extractCapturedId(blockEntity, data);

        // Basic change detection
        boolean needsRebuild = state.capturedMob == null
                || state.capturedMob.m_9236_() != level
                || (id != null && !id.equals(state.cachedEntityId))
                || !nbtEquals(state.cachedEntityData, data);

        // A rebuild runs with no mob, a new level, a new non-null id, or changed data. While no
        // mob exists, this path runs every frame.
        if (!needsRebuild) return;

        // Tear down old preview if any
        state.capturedMob = null;

        // With no id, no mob is built and the fallback creeper is drawn, but the data is still
        // cached.
        if (id == null) {
            state.cachedEntityId = null;
            state.cachedEntityData = data == null ? null : data.m_6426_();
            return;
        }

        // Create a fresh instance and import NBT
        Optional<EntityType<?>> typeOpt = EntityType.m_20632_(id.toString());
        if (typeOpt.isPresent()) {
            Entity entity = typeOpt.get().m_20615_(level);
            // Entities that are not Mobs are never previewed, so the fallback creeper stays.
            if (entity instanceof Mob mob) {
                mob.m_21557_(true);
                mob.m_20225_(true);
                if (data != null) {
                    // Drop the stored position so the preview stays at the origin
                    CompoundTag cleaned = data.m_6426_();
                    // Without this, the loaded mob keeps its world position and the render offset
                    // would be wrong.
                    cleaned.m_128473_("Pos");
                    mob.m_20258_(cleaned);
                }
                // Zero all motion/velocity
                mob.m_20256_(Vec3.f_82478_);
                // Prime interpolation so we don't slide toward prior state
                mob.m_6034_(0, 0, 0);
                mob.f_19854_ = mob.m_20185_();
                mob.f_19855_ = mob.m_20186_();
                mob.f_19856_ = mob.m_20189_();
                mob.m_146867_();
                mob.m_6210_();
                state.capturedMob = mob;
            }
        }

        // Cached even when no mob was built; with capturedMob still null, the next frame tries
        // again.
        state.cachedEntityId = id;
        state.cachedEntityData = data == null ? null : data.m_6426_();
    }

    private static void ensureFallbackCreeper(HologramState state, Level level) {
        if (state.fallbackModel == null) {
            ModelPart root = Minecraft.m_91087_().m_167973_().m_171103_(ModelLayers.f_171285_);
            state.fallbackModel = new CreeperModel<>(root);
        }
        if (state.fallbackCreeper == null) {
            Creeper creeper = EntityType.f_20558_.m_20615_(level);
            if (creeper != null) {
                creeper.m_21557_(true);
                creeper.m_20225_(true);
                state.fallbackCreeper = creeper;
            }
        }
    }

    @Nullable
    private static ResourceLocation extractCapturedId(CaptureTrapBlockEntity blockEntity, @Nullable CompoundTag capturedData) {
        // BE raw key (most direct)
        ResourceLocation key = blockEntity.getCapturedEntityKey();
        // Order: block entity key, flat update-tag id, nested update-tag id, then "id" inside the
        // data.
        if (key != null) return key;

        // Update tag layouts (8 = string tag, 10 = compound tag)
        CompoundTag tag = blockEntity.m_5995_();
        if (tag.m_128425_("CapturedId", 8)) {
            return ResourceLocation.m_135820_(tag.m_128461_("CapturedId"));
        }
        if (tag.m_128425_("Captured", 10)) {
            CompoundTag nested = tag.m_128469_("Captured");
            if (nested.m_128425_("Id", 8)) {
                return ResourceLocation.m_135820_(nested.m_128461_("Id"));
            }
        }

        // Look inside the captured entity data
        if (capturedData != null && capturedData.m_128425_("id", 8)) {
            return ResourceLocation.m_135820_(capturedData.m_128461_("id"));
        }

        return null;
    }

    // ------------------------------------------------------------------------
    // Utilities
    // ------------------------------------------------------------------------

    /**
     * Top Y of the collision shape (or the outline shape if that is empty) in [0..1]; 1.0 if both are empty.
     */
    private static double topYFraction(Level level, BlockState state, BlockPos pos) {
        VoxelShape collision = state.m_60812_(level, pos);
        if (!collision.m_83281_()) return collision.m_83215_().f_82292_;
        VoxelShape outline = state.m_60651_(level, pos, CollisionContext.m_82749_());
        if (!outline.m_83281_()) return outline.m_83215_().f_82292_;
        // If both shapes are empty, the hologram is anchored to a full block height.
        return 1.0;
    }

    /** Null-safe NBT equality. */
    private static boolean nbtEquals(@Nullable CompoundTag a, @Nullable CompoundTag b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        return a.equals(b);
    }
}
