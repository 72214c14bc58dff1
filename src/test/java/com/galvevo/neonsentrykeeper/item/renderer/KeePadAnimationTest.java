package com.galvevo.neonsentrykeeper.item.renderer;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.screen.KeePadScreen;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class KeePadAnimationTest {

    /** Draws the KeePad as the hand renderer does and reads which of the sheet's 34 frames (frame 0 is the last strip) it used. */
    private static int frame(Play play, ItemStack pad, ItemDisplayContext context) {
        ItemRenderer items = play.mc.m_91291_();
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // 0xF000F0 is full light, so shading plays no part in the vertex read below.
        items.m_115143_(pad, context, false, new PoseStack(), buffers, 0xF000F0, OverlayTexture.f_118083_, items.m_174264_(pad, null, null, 0));
        BufferBuilder.Vertex topLeft = buffers.buffers.values().iterator().next().vertices.get(0); // front face: v at the frame's top
        // Frame 0 is the last strip, so the index runs backwards: v = 0 gives frame 33, v = 33/34
        // gives frame 0.
        return 33 - Math.round(topLeft.v() * 34);
    }

    private static void use(Play play, ItemStack pad) {
        pad.m_41720_().m_7203_(play.level, play.player, InteractionHand.MAIN_HAND);
    }

    @Test
    void theHandAnimationRunsForwardWhileTheScreenIsOpenAndBackAfterItCloses() {
        Play play = new Play();
        ItemStack pad = play.hold(ModItems.KEE_PAD.get(), 1);
        use(play, pad); // earlier tests in this JVM may have left a KeePad open: close it and let it settle
        play.mc.f_91080_.m_7933_(256, 0, 0);
        play.tick(40);
        // Partial tick 0 makes each frame depend on whole ticks only.
        play.mc.partialTick = 0;
        ItemStack held = play.mc.f_91074_.m_21205_(); // the client's copy of the pad, the one drawn
        assertEquals(0, frame(play, held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));

        use(play, pad);
        assertInstanceOf(KeePadScreen.class, play.mc.f_91080_);
        play.tick(10);
        // Ten ticks open shows frame 8; closing mirrors it, 33 - 8 = 25 after ten ticks.
        assertEquals(8, frame(play, held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
        // Only the holding hand's view and the GUI follow the open screen.
        assertEquals(0, frame(play, held, ItemDisplayContext.FIRST_PERSON_LEFT_HAND)); // not the hand that holds it
        assertEquals(8, frame(play, held, ItemDisplayContext.GUI));
        // A fresh stack stays at frame 0, so the animation belongs to the held pad alone.
        assertEquals(0, frame(play, new ItemStack(ModItems.KEE_PAD.get()), ItemDisplayContext.GUI)); // another KeePad
        play.tick(30);
        // Forty ticks open reaches the last frame, 33, and it stays there.
        assertEquals(33, frame(play, held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));

        play.mc.f_91080_.m_7933_(256, 0, 0); // Esc
        assertNull(play.mc.f_91080_);
        play.tick(10);
        assertEquals(25, frame(play, held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
        play.tick(30);
        assertEquals(0, frame(play, held, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND));
    }
}
