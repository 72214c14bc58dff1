/*
 * Renders a flying bolt on the client into an in-memory buffer source and measures the vertices
 * drawn with the white texture: their count, their spread along each axis and their colour. A
 * second render late in the bolt's life checks that the drawn length has shrunk.
 */
package com.galvevo.neonsentrykeeper.entity.projectile;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.function.ToDoubleFunction;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PlasmaBoltRendererTest {

    private static List<Vertex> render(Play play, PlasmaBoltEntity bolt) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        play.mc.m_91290_().m_114384_(play.client(bolt), 0, 0, 0, 0, 0.5f, new PoseStack(), buffers, 0xF000F0);
        // Reads only the buffer for the white texture's render type.
        return buffers.buffers.get(RenderType.m_110473_(new ResourceLocation("minecraft", "textures/misc/white.png"))).vertices;
    }

    private static double extent(List<Vertex> vertices, ToDoubleFunction<Vertex> axis) {
        // Spread along one axis as max minus min; throws on an empty list because max() then has
        // no value.
        return vertices.stream().mapToDouble(axis).max().getAsDouble() - vertices.stream().mapToDouble(axis).min().getAsDouble();
    }

    @Test
    void aBoltInFlightIsDrawnAlongItsPathThroughTheModelAndShortensAsItsLifeEnds() {
        Play play = new Play();
        PlasmaBoltEntity bolt = play.spawn(ModEntities.LINEAR_BOLT.get(), 10.5, 70, 0.5);
        bolt.m_20256_(new Vec3(0.25, 0, 0)); // flying east
        play.tick(10);
        assertTrue(bolt.m_6084_());

        List<Vertex> flight = render(play, bolt);
        assertFalse(flight.isEmpty());
        assertEquals(0, flight.size() % 24); // whole boxes of the model: core, tip, halo
        double length = extent(flight, Vertex::x), across = extent(flight, Vertex::y);
        // Flying along x, the bolt is drawn more than 2 long and over five times longer than it is
        // thick, with the same thickness in y and z.
        assertTrue(length > 2 && length > 5 * across, length + " long, " + across + " across");
        assertEquals(across, extent(flight, Vertex::z), 1e-4);
        // In every vertex's packed colour the red byte is below the blue byte.
        assertTrue(flight.stream().allMatch(v -> (v.argb() >> 16 & 255) < (v.argb() & 255))); // plasma cyan

        play.tick(29); // its 40-tick life nearly spent
        assertTrue(bolt.m_6084_());
        assertTrue(extent(render(play, bolt), Vertex::x) < 0.8 * length);
    }
}
