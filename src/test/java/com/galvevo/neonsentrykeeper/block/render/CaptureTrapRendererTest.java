/*
 * Renders capture traps through the client and checks what gets drawn. A trap with an empty chip
 * draws nothing beyond its block model. A pending drop draws the cow straight into the main
 * buffers, plus colour-transition dust. A loaded trap, placed or drawn as a GUI item, draws a
 * faded cyan pyramid, the cow through an alpha wrapper at the same fade, and its dish in the glass
 * and band colours. Two loaded traps must flicker out of step.
 */
package com.galvevo.neonsentrykeeper.block.render;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.mojang.blaze3d.vertex.BufferBuilder;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.Drawn;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class CaptureTrapRendererTest {
    static final BlockPos AT = new BlockPos(2, 64, 2);
    /**
     * Block-model vertices go to the "solid" buffer; the other helpers look at every other buffer.
     */
    static final RenderType BLOCK_MODEL = RenderType.named("solid");
    static final int GLASS = 0xFFB9A9A9; // the colour captured over stone (its texture's 0x7D7D7D) through the handlers' brightening

    /** The vertices drawn beside the block model's. */
    static List<BufferBuilder.Vertex> vertices(MultiBufferSource.BufferSource source) {
        return source.buffers.entrySet().stream().filter(e -> e.getKey() != BLOCK_MODEL).flatMap(e -> e.getValue().vertices.stream()).toList();
    }

    /** The dish's vertices by colour: its glass (five faces) in the tint 0 colour, its chip band (five faces) in the tint 1. */
    static void assertDish(MultiBufferSource.BufferSource source, int glass, int band) {
        // Five faces of four vertices give 20 per colour, and Map.of also rules out any third
        // colour.
        var byColour = source.buffers.get(BLOCK_MODEL).vertices.stream().collect(Collectors.groupingBy(BufferBuilder.Vertex::argb, Collectors.counting()));
        assertEquals(Map.of(glass, 20L, band, 20L), byColour);
    }

    static Drawn cow(Play play) {
        List<Drawn> cows = play.mc.m_91290_().drawn.stream().filter(d -> d.entity() instanceof Cow).toList();
        assertEquals(1, cows.size());
        return cows.get(0);
    }

    /** The alpha that a vertex written at alpha 110 gets through these buffers. */
    static int fade(MultiBufferSource buffers, MultiBufferSource.BufferSource into) {
        // The probe vertex is written at alpha 110 through buffers, then removed so it never shows
        // up in later vertex counts.
        buffers.m_6299_(RenderType.named("probe")).m_6122_(0, 0, 0, 110).m_5752_();
        List<BufferBuilder.Vertex> probe = into.buffers.get(RenderType.named("probe")).vertices;
        // >>> 24 reads the alpha unsigned, so 0xFF stays 255.
        return probe.remove(probe.size() - 1).argb() >>> 24;
    }

    /** The pyramid: cyan, its own alpha 110 faded by the flicker; the cow drawn through the same alpha wrapper. */
    static void assertHologram(Play play, MultiBufferSource.BufferSource source) {
        List<BufferBuilder.Vertex> pyramid = vertices(source);
        assertEquals(16, pyramid.size());
        int argb = pyramid.get(0).argb(), alpha = argb >>> 24;
        assertTrue(pyramid.stream().allMatch(v -> v.argb() == argb));
        // Red below blue and an alpha strictly between 0 and 110 show the pyramid is cyan-leaning
        // and faded. The hex string is the failure message.
        assertTrue((argb >> 16 & 0xFF) < (argb & 0xFF) && alpha > 0 && alpha < 110, Integer.toHexString(argb));
        Drawn cow = cow(play);
        assertNotSame(source, cow.buffers());
        // If the flicker fades by one half, the pyramid's 110 becomes 55, and the probe through
        // the cow's buffers must also come out at 55.
        assertEquals(alpha, fade(cow.buffers(), source));
    }

    @Test
    void aPendingDropDrawsTheCaptureAnimationAndALoadedTrapAndItsItemTheHologram() {
        Play play = new Play();
        play.floor(2, 63, 2, 3);
        play.level.m_7731_(AT, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        ((CaptureTrapBlockEntity) play.level.m_7702_(AT)).setConfiguratorStack(new ItemStack(ModItems.CAPTURE_CREATURE_CHIP.get()));
        play.mc.renderFrame(0);
        // A chip with no mob gives no vertices outside the block model.
        assertTrue(vertices(play.mc.m_91269_().m_110104_()).isEmpty()); // an empty chip: no hologram

        play.spawn(EntityType.f_20557_, 2.5, 64, 2.5);
        play.tick(5);
        play.mc.renderFrame(0);
        play.tick(10);
        play.mc.renderFrame(0.5f);
        // While the cow is pulled in, it is drawn into the main buffers themselves, not through a
        // fading wrapper, and no pyramid is drawn.
        assertSame(play.mc.m_91269_().m_110104_(), cow(play).buffers()); // the cow drawn as it is sucked in
        assertTrue(vertices(play.mc.m_91269_().m_110104_()).isEmpty());
        assertTrue(play.mc.f_91073_.particles.stream().anyMatch(p -> p instanceof DustColorTransitionOptions));

        play.tick(60);
        // The popped trap item is placed back at AT, and loaded is kept for the GUI item render
        // below.
        ItemStack loaded = play.level.entities.stream().filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).m_32055_()).findFirst().orElseThrow();
        play.player.m_150109_().m_6836_(play.player.m_150109_().f_35977_, loaded.m_41777_());
        play.useOn(AT.m_7495_(), Direction.UP);
        play.mc.renderFrame(0.5f);
        assertHologram(play, play.mc.m_91269_().m_110104_());
        assertDish(play.mc.m_91269_().m_110104_(), GLASS, 0xFF678264); // the Creature Chip's band

        GuiGraphics gui = new GuiGraphics();
        // drawn is cleared so that cow() finds only the cow drawn by this item render.
        play.mc.m_91290_().drawn.clear();
        gui.m_280480_(loaded, 0, 0);
        assertHologram(play, gui.m_280091_());
        assertDish(gui.m_280091_(), GLASS, 0xFF678264);

        // a second trap in the same row along x flickers out of step with the first
        play.level.m_7731_(new BlockPos(-2, 63, 2), Blocks.f_50069_.m_49966_(), 3);
        play.player.m_150109_().m_6836_(play.player.m_150109_().f_35977_, loaded.m_41777_());
        play.useOn(new BlockPos(-2, 63, 2), Direction.UP);
        // A frame counts as apart when the white-texture buffer holds two distinct alphas, so one
        // frame where the two phases coincide is tolerated.
        long framesApart = 0;
        for (int frame = 0; frame < 4; frame++) {
            play.tick(1);
            play.mc.renderFrame(0.5f);
            List<BufferBuilder.Vertex> pyramids = play.mc.m_91269_().m_110104_().buffers.get(RenderType.m_110473_(new ResourceLocation("minecraft", "textures/misc/white.png"))).vertices;
            if (pyramids.stream().map(v -> v.argb() >>> 24).distinct().count() == 2) framesApart++;
        }
        assertTrue(framesApart >= 3, framesApart + " of 4 frames apart");
    }
}
