package com.galvevo.neonsentrykeeper.entity.sentry.render;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Field;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class SentryRendererTest {

    /** One game tick, then one frame of the sentry's client copy through the entity render dispatcher; returns the vertices drawn by batches ended in it. */
    private static int frame(Play play, SentryEntity sentry) {
        play.tick(1);
        int before = BufferUploader.drawnVertices;
        play.mc.m_91290_().m_114384_(play.client(sentry), 0, 0, 0, 0, 0.5f, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
        return BufferUploader.drawnVertices - before;
    }

    private static float cannonsPosZ(GeoModel<?> model) {
        return Math.max(model.getBone("canon_top").get().posZ, Math.max(model.getBone("canon_l").get().posZ, model.getBone("canon_r").get().posZ));
    }

    @Test
    void itDeploysWithTheKeeperInsideAimsAtAZombieAndRecoilsAfterAShot() throws Exception {
        Play play = new Play();
        play.floor(5, 63, 5, 5);
        SentryEntity sentry = play.spawn(ModEntities.SENTRY.get(), 3.5, 64, 0.5);
        Object renderer = play.mc.m_91290_().getRenderer(sentry);
        assertInstanceOf(SentryRenderer.class, renderer);
        Field field = GeoEntityRenderer.class.getDeclaredField("model");
        field.setAccessible(true);
        GeoModel<?> model = (GeoModel<?>) field.get(renderer);

        // Without chip and cell nothing is drawn, and the legs keep the folded pose from the geo
        // file: y -3, rotated 12.5 degrees.
        assertEquals(0, frame(play, sentry)); // inactive: folded, and no Keeper inside
        GeoBone leg = model.getBone("r_front_leg").get(), body = model.getBone("body").get(); // read from geo/sentry.geo.json
        assertEquals(-3, leg.posY, 1e-4);
        assertEquals(Math.toRadians(12.5), leg.rotZ, 1e-4);

        ItemStack chip = new ItemStack(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get());
        CaptureChip.setPayload(chip, "neonsentrykeeper:keeper", null, false);
        sentry.getSentryInventory().m_6836_(0, chip);
        sentry.getSentryInventory().m_6836_(1, new ItemStack(ModItems.PLASMA_CELL.get()));
        assertTrue(frame(play, sentry) > 0); // the Keeper is drawn inside as the sentry deploys
        // 30 more frames are enough to fully deploy, so legs and cannons end at rest, all zero.
        for (int i = 0; i < 30; i++) frame(play, sentry);
        assertEquals(0, leg.posY, 1e-4);
        assertEquals(0, leg.rotZ, 1e-4);
        assertEquals(0, cannonsPosZ(model));

        play.spawn(EntityType.f_20501_, 6.5, 64, 8.5); // a zombie ahead, to the left
        // Frames continue until the first shot, at most 100.
        for (int i = 0; i < 100 && sentry.lastShotTick() < 0; i++) frame(play, sentry);
        assertTrue(sentry.lastShotTick() >= 0);
        // The zombie is 3 east and 8 south of the sentry: atan2(-3, 8) is -20.56 degrees of yaw,
        // which shows up as +20.56 on the body's rotY.
        assertEquals(Math.toRadians(20.56), body.rotY, 0.05); // turned onto the zombie (yaw -20.56)
        // Four frames after the shot the recoil is under way, with a cannon pushed back more than
        // 1.
        for (int i = 0; i < 4; i++) frame(play, sentry);
        assertTrue(cannonsPosZ(model) > 1, "a cannon kicks back: " + cannonsPosZ(model));

        // the cannons sit under the body in the geo file: the one kicked back is drawn back along the body's aim
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        play.mc.m_91290_().m_114384_(play.client(sentry), 0, 0, 0, 0, 0.5f, new PoseStack(), buffers, 0xF000F0);
        List<BufferBuilder.Vertex> bones = buffers.buffers.values().iterator().next().vertices; // the body, its three cannons, the legs
        double dx = 0, dz = 0;
        // The summed offsets of vertices 1 to 3 from vertex 0 point back along the aim, so
        // atan2(-dx, -dz) must match body.rotY.
        for (int i = 1; i <= 3; i++) {
            dx += bones.get(i).x() - bones.get(0).x();
            dz += bones.get(i).z() - bones.get(0).z();
        }
        assertEquals(body.rotY, Math.atan2(-dx, -dz), 0.01);
    }
}
