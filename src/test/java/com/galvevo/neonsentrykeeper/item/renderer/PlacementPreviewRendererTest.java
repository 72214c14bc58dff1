package com.galvevo.neonsentrykeeper.item.renderer;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.mojang.blaze3d.vertex.BufferBuilder;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class PlacementPreviewRendererTest {
    private static final BlockPos FLOOR = new BlockPos(10, 63, 0);

    /** A frame with the player looking at the top of FLOOR: the colours of the sentry vertices drawn. */
    private static Set<Integer> ghostColours(Play play) {
        // The crosshair hit is set directly, so the ghost does not depend on where the player
        // looks.
        play.mc.f_91077_ = new BlockHitResult(new Vec3(10.5, 64, 0.5), Direction.UP, FLOOR, false);
        play.mc.renderFrame(0);
        BufferBuilder sentry = play.mc.m_91269_().m_110104_().buffers.get(RenderType.m_110473_(new ResourceLocation("neonsentrykeeper", "textures/entity/sentry.png")));
        // No buffer for the sentry texture means no ghost was drawn.
        return sentry == null ? Set.of() : sentry.vertices.stream().map(BufferBuilder.Vertex::argb).collect(Collectors.toSet());
    }

    @Test
    void holdingTheSentrySpawnerShowsAGreenGhostWhereItFitsAndARedOneWhereNot() {
        Play play = new Play();
        play.floor(10, 63, 0, 2);
        assertEquals(Set.of(), ghostColours(play)); // empty hand: no ghost

        play.hold(ModItems.SENTRY_SPAWNER.get(), 1);
        play.tick(1); // the client's inventory follows
        // Alpha 0x73 is the same for both colours; only green and red swap between a valid and an
        // invalid spot.
        assertEquals(Set.of(0x7300FF00), ghostColours(play));
        assertTrue(play.mc.m_91290_().renderShadow); // the ghost leaves the player's shadow setting as it was

        play.level.m_7731_(new BlockPos(12, 63, 2), Blocks.f_50016_.m_49966_(), 3); // a hole in the platform
        assertEquals(Set.of(0x73FF0000), ghostColours(play));

        // The floor is laid again to fill the hole, so only the block in the way can turn the
        // ghost red.
        play.floor(10, 63, 0, 2);
        play.level.m_7731_(new BlockPos(10, 65, 0), Blocks.f_50069_.m_49966_(), 3); // a block in the way
        assertEquals(Set.of(0x73FF0000), ghostColours(play));
    }
}
