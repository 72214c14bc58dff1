/*
 * Draws the capture-trap item by rendering the trap block's baked model under the item's camera
 * transform. When the stored chip carries a payload, it also draws a spinning, bobbing hologram
 * above it: a pyramid plus a small preview of the captured mob. The chip is read from the stack's
 * block-entity tag. The mob built from it is cached in instance fields and rebuilt only when the
 * id, data or level changes. If no mob can be built, a lazily created creeper model and creeper
 * are drawn instead. All hologram geometry goes through a buffer wrapped with an alpha from
 * HologramGlitchHandler, seeded from the item's contents.
 */
package com.galvevo.neonsentrykeeper.block.render;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.render.util.AlphaBuffer;
import com.galvevo.neonsentrykeeper.block.render.util.EntityScale;
import com.galvevo.neonsentrykeeper.block.render.util.HologramGlitchHandler;
import com.galvevo.neonsentrykeeper.block.render.util.HologramTriangleRenderer;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.CreeperModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ForgeHooksClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;

/**
 * Item model renderer that duplicates the full block appearance and adds a small hologram preview.
 *
 * <p>The preview uses reduced scaling and a lightweight animation curve tuned for item display contexts.
 */
public class CaptureTrapItemRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Base preview sizes per display context; EntityScale.toCreeperPreview turns each into the
     * final scale for the mob being shown.
     */
    private static final float PREVIEW_SCALE_GUI = 0.35f;
    private static final float PREVIEW_SCALE_HAND = 0.30f;
    private static final float PREVIEW_SCALE_GROUND = 0.32f;
    private static final float PREVIEW_SCALE_FIXED = 0.32f;
    private static final float Y_ABOVE_DISH = 0.001f;
    /**
     * At one degree per tick the hologram completes a full turn every 360 ticks.
     */
    private static final float ROTATION_DEGREES_PER_TICK = 1.0f;
    private static final float ITEM_HOLOGRAM_BASE_ALPHA = 0.65f;
    /**
     * Texture bound for the fallback creeper model, so it draws with the missing-texture sprite
     * under the hologram tint.
     */
    private static final ResourceLocation FALLBACK_MISSING_TEXTURE = MissingTextureAtlasSprite.m_118071_();

    /**
     * Cache key for capturedMob; cachedEntityData holds a copy, so a later change to the stack's
     * tag still shows up as a difference.
     */
    private ResourceLocation cachedEntityId;
    private CompoundTag cachedEntityData;
    /**
     * One mob is shared by every stack this renderer draws, so stacks holding different captures
     * rebuild it whenever they alternate.
     */
    private Mob capturedMob;

    /**
     * Created on first need by ensureFallbackCreeper and kept for the renderer's lifetime.
     */
    private CreeperModel<Creeper> fallbackCreeperModel;
    private Creeper fallbackCreeper;

    public CaptureTrapItemRenderer(BlockEntityRenderDispatcher renderDispatcher, EntityModelSet models) {
        super(renderDispatcher, models);
    }

    @Override
    public void m_108829_(@NotNull ItemStack itemStack, @NotNull ItemDisplayContext displayContext, PoseStack poseStack,
                          @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        Level level = minecraft.f_91073_;

        // Resolves the stack's item model with overrides applied, using 0 as the seed.
        BakedModel transformedModel = minecraft.m_91291_().m_174264_(itemStack, level, minecraft.f_91074_, 0);
        boolean leftHanded = isLeftHanded(displayContext);

        // Outer pose frame, popped at the very end of the method so every branch leaves the stack
        // balanced.
        poseStack.m_85836_();
        transformedModel = ForgeHooksClient.handleCameraTransforms(poseStack, transformedModel, displayContext, leftHanded);

        // The block's default-state model is drawn with ItemDisplayContext.NONE, so the context
        // transform applied above is not applied a second time.
        BakedModel mirrorBaseModel = minecraft.m_91289_().m_110910_(ModBlocks.CAPTURE_TRAP.get().m_49966_());
        poseStack.m_85836_();
        poseStack.m_252880_(0.5f, 0.0f, 0.5f);
        minecraft.m_91291_().m_115143_(
            itemStack,
            ItemDisplayContext.NONE,
            leftHanded,
            poseStack,
            bufferSource,
            packedLight,
            packedOverlay,
            mirrorBaseModel
        );
        poseStack.m_85849_();

        // No hologram is drawn without a loaded level or when the chip has no payload.
        if (hasCaptured(itemStack) && level != null) {
            ResourceLocation entityId = getCapturedEntityId(itemStack);
            CompoundTag entityData = getCapturedEntityData(itemStack);

            // 8 = string tag type
            if (entityId == null && entityData != null && entityData.m_128425_("id", 8)) {
                entityId = ResourceLocation.m_135820_(entityData.m_128461_("id"));
            }

            // The switch expression covers every display context; GUI gets the largest preview and
            // hand contexts the smallest.
            float basePreviewScale = switch (displayContext) {
                case GUI -> PREVIEW_SCALE_GUI;
                case FIRST_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, THIRD_PERSON_LEFT_HAND ->
                    PREVIEW_SCALE_HAND;
                case GROUND -> PREVIEW_SCALE_GROUND;
                case FIXED, NONE, HEAD -> PREVIEW_SCALE_FIXED;
            };

            float partialTicks = minecraft.m_91296_();
            // Game time plus partial ticks gives a smooth clock: at time 100 and partial 0.5 the
            // hologram sits at 100.5 degrees.
            float animTime = level.m_46467_() + partialTicks;
            float rotationY = animTime * ROTATION_DEGREES_PER_TICK;
            // The bob swings within ±0.01 blocks with a period of 2π/0.25, about 25 ticks.
            float bob = (float) Math.sin(animTime * 0.25f) * 0.01f;

            if (entityId != null) {
                // The mob is rebuilt when none is cached, the id or data differs, or it belongs to
                // another level, for example after a dimension change.
                if (capturedMob == null
                    || !entityId.equals(cachedEntityId)
                    || !nbtEquals(cachedEntityData, entityData)
                    || capturedMob.m_9236_() != level) {
                    capturedMob = createMobFromData(level, entityId, entityData);
                    cachedEntityId = entityId;
                    cachedEntityData = entityData == null ? null : entityData.m_6426_();
                }
            } else {
                // Clearing the mob routes rendering to the creeper fallback below.
                capturedMob = null;
            }

            // The seed depends on the capture and the stack, so different items flicker
            // differently while a given item stays consistent.
            long seed = HologramGlitchHandler.makeSeedFromItem(entityId, entityData, itemStack);
            float hologramAlpha = HologramGlitchHandler.computeAlpha(level, ITEM_HOLOGRAM_BASE_ALPHA, partialTicks, seed);
            MultiBufferSource hologramBuffers = AlphaBuffer.wrapTranslucent(bufferSource, hologramAlpha);

            poseStack.m_85836_();
            // Frame for the whole hologram: lifted by the bob and spun about the vertical axis.
            poseStack.m_252880_(0.5f, Y_ABOVE_DISH + bob, 0.5f);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(rotationY));
            poseStack.m_85836_();
            // Undoes the bob for the pyramid only, so the pyramid stays at a fixed height while
            // the mob bobs.
            poseStack.m_252880_(0.0f, -bob, 0.0f);
            HologramTriangleRenderer.renderInvertedCyanPyramid(poseStack, hologramBuffers, 1.0f);
            poseStack.m_85849_();

            if (capturedMob != null) {
                float scale = EntityScale.toCreeperPreview(capturedMob, basePreviewScale);
                poseStack.m_85836_();
                poseStack.m_85841_(scale, scale, scale);

                // The shared mob is reset every frame: no AI, silent, no motion and placed at the
                // origin. Previous positions equal current ones, and all yaw, pitch, body and head
                // rotations are zeroed, so only the pose stack's rotation turns it.
                capturedMob.m_21557_(true);
                capturedMob.m_20225_(true);
                capturedMob.m_20256_(Vec3.f_82478_);
                capturedMob.m_6034_(0.0, 0.0, 0.0);
                capturedMob.f_19854_ = capturedMob.m_20185_();
                capturedMob.f_19855_ = capturedMob.m_20186_();
                capturedMob.f_19856_ = capturedMob.m_20189_();
                capturedMob.m_146922_(0.0f);
                capturedMob.f_19859_ = 0.0f;
                capturedMob.m_146926_(0.0f);
                capturedMob.f_19860_ = 0.0f;
                capturedMob.f_20883_ = 0.0f;
                capturedMob.f_20884_ = 0.0f;
                capturedMob.m_5616_(0.0f);
                capturedMob.f_20886_ = 0.0f;

                // GeckoLib entities are drawn with zero partial ticks and a reset tick counter,
                // holding their animation at its start.
                boolean usesGeckoLib = capturedMob instanceof GeoEntity;
                float renderPartialTicks = usesGeckoLib ? 0.0f : partialTicks;
                if (usesGeckoLib) {
                    capturedMob.f_19797_ = 0;
                }

                capturedMob.m_146867_();
                capturedMob.m_6210_();

                EntityRenderDispatcher entityRenderDispatcher = minecraft.m_91290_();
                // Rendered at the origin with zero yaw and full-bright packed light (15728880),
                // into the alpha-wrapped buffers.
                entityRenderDispatcher.m_114384_(
                    capturedMob,
                    0.0,
                    0.0,
                    0.0,
                    0.0f,
                    renderPartialTicks,
                    poseStack,
                    hologramBuffers,
                    15728880
                );
                poseStack.m_85849_();
            } else {
                ensureFallbackCreeper(minecraft, level);
                if (fallbackCreeperModel != null && fallbackCreeper != null) {
                    float scale = EntityScale.toCreeperPreview(fallbackCreeper, basePreviewScale);
                    poseStack.m_85836_();
                    // Negating X and Y flips the model the way entity models are normally drawn (a
                    // 180° turn about Z) while also applying the preview scale.
                    poseStack.m_85841_(-scale, -scale, scale);

                    ModelPart root = fallbackCreeperModel.m_142109_();
                    ModelPart head = root.m_171324_("head");

                    final float headBottomFromFeetPixels = 24.0f;
                    // Distance from the 24-pixel feet line to the head pivot, in blocks; if the
                    // pivot were at 6 pixels, this gives (24 - 6) / 16 = 1.125.
                    float feetToHeadBottomBlocks = (headBottomFromFeetPixels - head.f_104201_) / 16.0f;
                    poseStack.m_252880_(0.0f, -feetToHeadBottomBlocks, 0.0f);

                    // animTime is passed as the age argument, so the model's idle motion follows
                    // the same clock as the rotation.
                    fallbackCreeperModel.m_6973_(fallbackCreeper, 0.0f, 0.0f, animTime, 0.0f, 0.0f);
                    VertexConsumer hologramConsumer = hologramBuffers.m_6299_(
                        RenderType.m_110467_(FALLBACK_MISSING_TEXTURE)
                    );
                    // Full-bright, no overlay and white colour; the visible alpha comes from the
                    // wrapped buffer.
                    fallbackCreeperModel.m_7695_(poseStack, hologramConsumer, 15728880,
                        OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
                    poseStack.m_85849_();
                }
            }

            // Pops the hologram frame pushed before the pyramid.
            poseStack.m_85849_();
        }
        poseStack.m_85849_();
    }

    private static boolean isLeftHanded(ItemDisplayContext context) {
        return context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND || context == ItemDisplayContext.THIRD_PERSON_LEFT_HAND;
    }

    /**
     * True only when the block-entity tag has a "Chip" compound (tag type 10) that loads into a
     * non-empty stack with a payload.
     */
    private static boolean hasCaptured(ItemStack itemStack) {
        CompoundTag root = BlockItem.m_186336_(itemStack);
        // 10 = compound tag type
        if (root == null || !root.m_128425_("Chip", 10)) {
            return false;
        }
        ItemStack chip = ItemStack.m_41712_(root.m_128469_("Chip"));
        return !chip.m_41619_() && CaptureChip.hasPayload(chip);
    }

    @Nullable
    private static ResourceLocation getCapturedEntityId(ItemStack itemStack) {
        CompoundTag root = BlockItem.m_186336_(itemStack);
        if (root == null || !root.m_128425_("Chip", 10)) {
            return null;
        }
        ItemStack chip = ItemStack.m_41712_(root.m_128469_("Chip"));
        if (chip.m_41619_()) {
            return null;
        }
        String id = CaptureChip.getId(chip);
        return id == null ? null : ResourceLocation.m_135820_(id);
    }

    @Nullable
    private static CompoundTag getCapturedEntityData(ItemStack itemStack) {
        CompoundTag root = BlockItem.m_186336_(itemStack);
        if (root == null || !root.m_128425_("Chip", 10)) {
            return null;
        }
        ItemStack chip = ItemStack.m_41712_(root.m_128469_("Chip"));
        if (chip.m_41619_()) {
            return null;
        }
        return CaptureChip.getData(chip);
    }

    @Nullable
    private static Mob createMobFromData(Level level, ResourceLocation entityId, @Nullable CompoundTag entityData) {
        Optional<EntityType<?>> optionalType = EntityType.m_20632_(entityId.toString());
        if (optionalType.isEmpty()) {
            return null;
        }

        Entity entity = optionalType.get().m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            return null;
        }

        mob.m_21557_(true);
        mob.m_20225_(true);
        if (entityData != null) {
            mob.m_20258_(entityData.m_6426_());
        }
        mob.m_20256_(Vec3.f_82478_);
        mob.m_6034_(0.0, 0.0, 0.0);
        mob.f_19854_ = mob.m_20185_();
        mob.f_19855_ = mob.m_20186_();
        mob.f_19856_ = mob.m_20189_();
        mob.m_146867_();
        mob.m_6210_();
        return mob;
    }

    /**
     * The model is baked once from the creeper layer. If creating the creeper returns null, the
     * field stays null and creation is retried on the next frame.
     */
    private void ensureFallbackCreeper(Minecraft minecraft, Level level) {
        if (fallbackCreeperModel == null) {
            ModelPart root = minecraft.m_167973_().m_171103_(ModelLayers.f_171285_);
            fallbackCreeperModel = new CreeperModel<>(root);
        }

        if (fallbackCreeper == null) {
            Creeper tempCreeper = EntityType.f_20558_.m_20615_(level);
            if (tempCreeper == null) {
                return;
            }
            tempCreeper.m_21557_(true);
            tempCreeper.m_20225_(true);
            fallbackCreeper = tempCreeper;
        }
    }

    /**
     * Null-safe tag equality: two nulls are equal, one null is not.
     */
    private static boolean nbtEquals(@Nullable CompoundTag a, @Nullable CompoundTag b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.equals(b);
    }
}
