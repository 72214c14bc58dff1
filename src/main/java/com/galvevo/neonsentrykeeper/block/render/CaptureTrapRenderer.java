/*
 * Renders the capture-trap block entity by drawing the block's own model under a per-frame
 * transform (yaw, scale, vertical offset) sampled from CaptureAnimation. The same transform is
 * then rebuilt without the dish scale for the overlay pass. In that pass, the capture overlay is
 * drawn while the animation is active. Otherwise, the captured entity's hologram is drawn if one
 * is held and holograms are not disabled at that position. Both presenters belong to this renderer
 * instance and are reused for every trap it draws.
 */
package com.galvevo.neonsentrykeeper.block.render;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.block.render.util.HologramRenderToggle;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.model.data.ModelData;

import org.jetbrains.annotations.NotNull;

/**
 * Root renderer for the capture trap block entity.
 *
 * <p>Renders the transformed block model and hands the rest to dedicated presenters:
 * <ul>
 *   <li>{@link CaptureAnimation} samples block transforms and renders the capture overlay.</li>
 *   <li>{@link CaptureTrapHologramHandler} renders the idle hologram preview.</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class CaptureTrapRenderer implements BlockEntityRenderer<CaptureTrapBlockEntity> {
    private static final boolean DEBUG = false;
    private static final double DEBUG_CENTER_RADIUS_MIN = 0.5;
    private static final double DEBUG_CENTER_RADIUS_RATIO = 0.8;
    private static final double DEBUG_FEET_Y_EPS = 0.45;
    /**
     * The model is drawn at half size on every axis on top of the animation scale; the overlay
     * pass does not get this factor.
     */
    private static final float DISH_SCALE_XZ = 0.50f;
    private static final float DISH_SCALE_Y = 0.50f;

    private final BlockRenderDispatcher blockRenderer;

    /** Samples block transforms and renders the capture overlay. */
    private final CaptureAnimation overlayPresenter = new CaptureAnimation();
    /** Renders the hologram preview of the captured entity above the trap. */
    private final CaptureTrapHologramHandler hologramPresenter = new CaptureTrapHologramHandler();

    public CaptureTrapRenderer(BlockEntityRendererProvider.Context context) {
        // The block dispatcher comes from the client instance, not from the provider context.
        this.blockRenderer = Minecraft.m_91087_().m_91289_();
    }

    /**
     * Main render callback invoked by Minecraft each frame.
     */
    @Override
    public void m_6922_(CaptureTrapBlockEntity blockEntity, float partialTicks, @NotNull PoseStack poseStack,
                      @NotNull MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        Level level = blockEntity.m_58904_();
        // A block entity without a level draws nothing.
        if (level == null) return;

        long time = level.m_46467_();

        // Sampled once per frame and shared by both passes, so the model and the overlays stay
        // aligned.
        CaptureAnimation.BlockTransformation pose = overlayPresenter.sampleBlockTransform(
            blockEntity, level, time, partialTicks);

        BlockState state = blockEntity.m_58900_();
        BakedModel model = blockRenderer.m_110910_(state);
        // A position-based seed gives the same model variation the block would get in the world.
        long seed = state.m_60726_(blockEntity.m_58899_());
        RandomSource random = RandomSource.m_216327_();

        // Block model render with transforms applied
        poseStack.m_85836_();
        // The translations bracketing the scale make it pivot on the block centre. The later
        // yOffset is in scaled units: with scale 1.0 and yOffset 0.2, the model rises 0.1 blocks.
        poseStack.m_252880_(0.5f, 0.0f, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(pose.yawDegrees()));
        poseStack.m_85841_(pose.scale(), pose.scale(), pose.scale());
        poseStack.m_85841_(DISH_SCALE_XZ, DISH_SCALE_Y, DISH_SCALE_XZ);
        poseStack.m_252880_(-0.5f, 0.0f, -0.5f);
        poseStack.m_252880_(0.0f, pose.yOffset(), 0.0f);

        // Each render type gets a fresh random from the same seed, so every layer sees identical
        // variation. The block is drawn with no overlay and side culling off.
        for (RenderType renderType : model.getRenderTypes(state, random, ModelData.EMPTY)) {
            VertexConsumer buffer = bufferSource.m_6299_(renderType);
            blockRenderer.m_110937_().tesselateBlock(
                level, model, state, blockEntity.m_58899_(), poseStack, buffer, false,
                RandomSource.m_216335_(seed), seed, OverlayTexture.f_118083_,
                ModelData.EMPTY, renderType
            );
        }
        poseStack.m_85849_();

        // Pose for overlays and holos
        poseStack.m_85836_();
        // Same pivot, yaw, scale and offset as the model pass, minus the dish scale, so presenters
        // work in the animated but unshrunk space.
        poseStack.m_252880_(0.5f, 0.0f, 0.5f);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(pose.yawDegrees()));
        poseStack.m_85841_(pose.scale(), pose.scale(), pose.scale());
        poseStack.m_252880_(-0.5f, 0.0f, -0.5f);
        poseStack.m_252880_(0.0f, pose.yOffset(), 0.0f);

        // While the capture animation runs, the overlay replaces the hologram, so both never draw
        // in the same frame.
        if (overlayPresenter.isActive(blockEntity)) {
            overlayPresenter.renderOverlayAndParticles(
                blockEntity, level, time, partialTicks, poseStack, bufferSource, packedLight, pose);
        } else if (blockEntity.hasCapturedEntity()
            && !HologramRenderToggle.isDisabled(level, blockEntity.m_58899_())) {
            // The pose scale is passed so the hologram can grow and shrink with the animated
            // block.
            hologramPresenter.render(blockEntity, level, poseStack, bufferSource, pose.scale());
        }

        poseStack.m_85849_();
    }

    @Override
    public int m_142163_() {
        return 48; // view distance in blocks
    }

    private void renderDebugBoxes(Level level, BlockPos pos, PoseStack poseStack, MultiBufferSource buffer) {
    }
}
