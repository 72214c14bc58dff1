/*
 * Draws a translucent preview of the turret where a held turret spawn egg would place it, each
 * frame on the client. The render-stage handler checks the held item and the targeted block, then
 * reuses one static ghost entity that is created lazily for each level. The ghost gets the same
 * feet position and player-facing yaw that TurretSpawnEggItem computes. It is tinted green or red
 * by the same 5×5 platform and collision checks, drawn through the entity render dispatcher, and
 * then untinted.
 */
package com.galvevo.neonsentrykeeper.item;

import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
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

    // Persistent client-side ghost (not in world)
    private static SentryEntity GHOST;

    // Alpha for “holographic” ghost
    private static final float PREVIEW_ALPHA = 0.45f;

    private PlacementPreviewRenderer() {}

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once per stage, so filtering to one stage keeps the ghost from being
        // drawn several times a frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;

        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        LocalPlayer player = mc.player;
        if (level == null || player == null) return;

        // Only when holding the turret placer egg
        boolean holdingTurretPlacer =
                isTurretPlacer(player.getMainHandItem()) ||
                        isTurretPlacer(player.getOffhandItem());

        // Clearing the reference makes the null check below build a fresh ghost the next time the
        // item is held.
        if (!holdingTurretPlacer) {
            GHOST = null; // dispose preview when not holding the item
            return;
        }

        HitResult hr = mc.hitResult;
        // With no block targeted nothing is drawn, but the ghost is kept for reuse.
        if (!(hr instanceof BlockHitResult bhr) || bhr.getType() != HitResult.Type.BLOCK) return;

        BlockPos clicked = bhr.getBlockPos();
        Direction face = bhr.getDirection();
        // This uses the same feet-position rule as TurretSpawnEggItem, so the preview matches the
        // real spawn spot.
        BlockPos feetPos = SentryEntity.computeFeetPosForClick(level, clicked, face);

        // Lazy create ghost entity
        if (GHOST == null || GHOST.level() != level) {
            // The ghost is rebuilt when the level changes so it never belongs to an earlier world.
            // If create returns null, this frame is skipped and creation is retried on the next
            // one.
            GHOST = ModEntities.TURRET.get().create(level);
            if (GHOST == null) return;
            GHOST.clientEnterPreviewMode();
        }

        // Place ghost
        double tx = feetPos.getX() + 0.5;
        double tz = feetPos.getZ() + 0.5;
        double px = player.getX();
        double pz = player.getZ();
        float bodyYaw = yawFacingXZ(tx, tz, px, pz);

        // Yaw turns the ghost's front toward the player, matching the orientation the spawn item
        // gives the real turret.
        GHOST.moveTo(tx, feetPos.getY(), tz, bodyYaw, 0f);
        GHOST.setTopYawDeg(bodyYaw);
        GHOST.setTopPitchDeg(0f);
        // Refreshing before the collision test moves the bounding box to the new position, as the
        // spawn item does.
        GHOST.refreshDimensions();
        GHOST.clientSyncOldToCurrent();

        // Validity (5x5 + clearance)
        boolean hasPlane = SentryEntity.hasFlat5x5(level, feetPos);
        boolean hasClearance = level.noCollision(GHOST); // entity bbox clearance
        boolean placeable = hasPlane && hasClearance;

        // Tint: green = placeable, red = not placeable
        float r = placeable ? 0f : 1f;
        float g = placeable ? 1f : 0f;
        float b = 0f;
        // The tint is set only around this draw and cleared right after, so the shared ghost
        // carries no tint outside the preview.
        GHOST.clientSetGhostTint(r, g, b, PREVIEW_ALPHA);

        // Render
        renderGhostEntity(event.getPoseStack(), event.getPartialTick(), GHOST);

        // Clear tint after drawing
        GHOST.clientClearGhostTint();
    }


    private static boolean isTurretPlacer(ItemStack stack) {
        return stack.is(ModItems.TURRET_SPAWN_EGG.get());
    }

    private static void renderGhostEntity(PoseStack poseStack, float partialTick, SentryEntity ghost) {
        Minecraft mc = Minecraft.getInstance();
        Camera cam = mc.gameRenderer.getMainCamera();
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        MultiBufferSource.BufferSource buffer = mc.renderBuffers().bufferSource();

        double dx = ghost.getX() - cam.getPosition().x;
        double dy = ghost.getY() - cam.getPosition().y;
        double dz = ghost.getZ() - cam.getPosition().z;

        // Hitbox debug drawing is turned off for the ghost and the previous setting is restored
        // afterwards.
        boolean hitBoxes = dispatcher.shouldRenderHitBoxes();
        dispatcher.setRenderHitBoxes(false);

        poseStack.pushPose();
        // The position is passed relative to the camera because the level-stage pose stack is in
        // camera space. 0xF000F0 is full-bright packed light, so the ghost looks the same in dark
        // areas.
        dispatcher.render(ghost, dx, dy, dz, ghost.getYRot(), partialTick, poseStack, buffer, 0xF000F0);
        poseStack.popPose();

        dispatcher.setRenderHitBoxes(hitBoxes);
    }

    private static float yawFacingXZ(double fromX, double fromZ, double toX, double toZ) {
        double dx = toX - fromX;
        double dz = toZ - fromZ;
        // atan2 gives the angle from +X, and subtracting 90 converts it to Minecraft yaw, where 0
        // faces +Z. For example, a player due +Z gives atan2(1, 0) = 90, then 90 - 90 = 0.
        return Mth.wrapDegrees((float)(Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
    }
}
