/*
 * Draws a translucent preview of a sentry at the spot it would be placed, while the local player
 * holds the sentry spawner item in either hand. On each frame's after-particles render pass, it
 * takes the block and face under the crosshair and derives a feet position from them. It then
 * places one cached client-side sentry there, facing the player, and tints it green if the
 * flat-plane and clearance checks both pass, red otherwise. Finally it renders the sentry relative
 * to the camera and clears the tint. The cached entity is discarded when the item is not held and
 * rebuilt when the level changes.
 */
package com.galvevo.neonsentrykeeper.item.renderer;

import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PlacementPreviewRenderer {
    private PlacementPreviewRenderer() {}

    // Reuse a single ghost while holding a turret placer
    private static SentryEntity GHOST;

    // Alpha used for the ghost tint
    private static final float PREVIEW_ALPHA = 0.45f;

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent e) {
        // The handler is called for every render stage, so this check limits the work to one pass
        // per frame.
        if (e.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        LocalPlayer player = mc.f_91074_;
        if (level == null || player == null) return;

        boolean holdingTurretPlacer =
                isTurretPlacer(player.m_21205_()) ||
                        isTurretPlacer(player.m_21206_());

        if (!holdingTurretPlacer) {
            // Clearing the cache here means a new entity is created the next time the item is
            // held.
            GHOST = null;
            return;
        }

        // Must be looking at a block (client-derived)
        HitResult hr = mc.f_91077_;
        // A miss or an entity hit skips drawing for this frame but keeps the cached ghost.
        if (!(hr instanceof BlockHitResult bhr) || bhr.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos clicked = bhr.m_82425_();
        Direction face = bhr.m_82434_();
        BlockPos feetPos = SentryEntity.computeFeetPosForClick(level, clicked, face);

        // Create/reuse ghost entity (client-only)
        if (GHOST == null || GHOST.m_9236_() != level) {
            GHOST = ModEntities.SENTRY.get().m_20615_(level);
            // If creation yields null, nothing is drawn and creation is tried again on the next
            // frame.
            if (GHOST == null) return;
            GHOST.clientEnterPreviewMode();
        }

        // Position & orient ghost before render, facing the player
        double tx = feetPos.m_123341_() + 0.5, tz = feetPos.m_123343_() + 0.5;
        double px = player.m_20185_(),       pz = player.m_20189_();
        float bodyYaw = yawFacingXZ(tx, tz, px, pz);

        // The same yaw goes to the body here and to the top part below, so the whole model faces
        // the player, with a level pitch.
        GHOST.m_7678_(tx, feetPos.m_123342_(), tz, bodyYaw, 0.0f);
        GHOST.setTopYawDeg(bodyYaw);
        GHOST.setTopPitchDeg(0.0f);
        GHOST.m_6210_();                        // honor pose/size
        GHOST.clientSyncOldToCurrent();         // avoid interpolation lag

        // Validations -> tint ghost color
        boolean hasPlane = SentryEntity.hasFlat5x5(level, feetPos);
        boolean hasClearance = level.m_45786_(GHOST);
        boolean placeable = hasPlane && hasClearance;

        // Green when placeable, red otherwise
        float r = placeable ? 0.0f : 1.0f;
        float g = placeable ? 1.0f : 0.0f;
        float b = 0.0f;
        // The tint is set just before rendering and cleared right after, so it stays scoped to
        // this one draw.
        GHOST.clientSetGhostTint(r, g, b, PREVIEW_ALPHA);

        // Render the entity with our transform stack
        renderGhostEntity(e.getPoseStack(), e.getPartialTick(), GHOST);

        // Reset the tint after rendering
        GHOST.clientClearGhostTint();
    }

    private static boolean isTurretPlacer(ItemStack stack) {
        return stack.m_150930_(ModItems.SENTRY_SPAWNER.get());
    }

    private static void renderGhostEntity(PoseStack pose, float partialTick, SentryEntity ghost) {
        Minecraft mc = Minecraft.m_91087_();
        Camera cam = mc.f_91063_.m_109153_();
        EntityRenderDispatcher dispatcher = mc.m_91290_();
        MultiBufferSource.BufferSource buffer = mc.m_91269_().m_110104_();

        // The dispatcher takes offsets from the camera, so the world position is shifted by the
        // camera position.
        double dx = ghost.m_20185_() - cam.m_90583_().f_82479_;
        double dy = ghost.m_20186_() - cam.m_90583_().f_82480_;
        double dz = ghost.m_20189_() - cam.m_90583_().f_82481_;

        // Hide hitboxes for the ghost, then restore the user's setting
        boolean hitBoxes = dispatcher.m_114377_();
        dispatcher.m_114473_(false);

        pose.m_85836_();
        // 0xF000F0 is full packed block and sky light, so the ghost is drawn fully bright
        // regardless of local lighting.
        dispatcher.m_114384_(ghost, dx, dy, dz, ghost.m_146908_(), partialTick, pose, buffer, 0xF000F0);
        pose.m_85849_();

        dispatcher.m_114473_(hitBoxes);
    }

    private static float yawFacingXZ(double fromX, double fromZ, double toX, double toZ) {
        double dx = toX - fromX;
        double dz = toZ - fromZ;
        // atan2 measures the angle from +X, and subtracting 90 maps it to yaw, where 0 faces +Z.
        // For example, a player straight along +Z gives dx=0 and dz=1, so atan2 is 90 degrees and
        // the yaw is 0; a player along +X gives a yaw of -90.
        return Mth.m_14177_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }
}
