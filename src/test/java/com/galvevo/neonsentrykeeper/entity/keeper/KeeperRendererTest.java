/*
 * Renders a Keeper through the client's entity renderer into an in-memory buffer source and
 * inspects the result: vertex counts per render type, and leg bone rotations read from the
 * renderer's GeckoLib model. The test moves the keeper, then charges it, ticking and re-rendering
 * after each change to check the leg swing and the extra shell layer.
 */
package com.galvevo.neonsentrykeeper.entity.keeper;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;
import java.lang.reflect.Field;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

class KeeperRendererTest {

    /**
     * Draws the client-side copy of the keeper into a fresh buffer source, so each call's vertex
     * counts start empty.
     */
    private static MultiBufferSource.BufferSource render(Play play, Keeper keeper) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        play.mc.m_91290_().m_114384_(play.client(keeper), 0, 0, 0, 0, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    private static int vertices(MultiBufferSource.BufferSource buffers, String renderType) {
        // Render types are matched by name prefix, so one prefix can cover several textures;
        // vertices are summed across every match.
        return buffers.buffers.entrySet().stream().filter(e -> e.getKey().name.startsWith(renderType))
                .mapToInt(e -> e.getValue().vertices.size()).sum();
    }

    @Test
    void aWalkingKeeperSwingsItsLegsAndOnlyAChargedOneWearsTheShell() throws Exception {
        Play play = new Play();
        Keeper keeper = play.spawn(ModEntities.KEEPER.get(), 4.5, 64, 0.5);
        assertInstanceOf(KeeperRenderer.class, play.mc.m_91290_().getRenderer(keeper));
        // The model field is read by reflection so the bone rotations set during rendering can be
        // inspected.
        Field field = GeoEntityRenderer.class.getDeclaredField("model");
        field.setAccessible(true);
        GeoModel<?> model = (GeoModel<?>) field.get(play.mc.m_91290_().getRenderer(keeper));

        MultiBufferSource.BufferSource still = render(play, keeper);
        assertTrue(vertices(still, "entity_cutout_no_cull neonsentrykeeper:textures/entity/keeper.png") > 0);
        assertEquals(0, model.getBone("leg1").get().rotX);
        assertEquals(0, vertices(still, "energy_swirl"));

        keeper.m_20256_(new Vec3(0.3, 0, 0)); // walking east
        play.tick(1);
        render(play, keeper);
        float leg1 = model.getBone("leg1").get().rotX, leg2 = model.getBone("leg2").get().rotX;
        assertNotEquals(0, leg1);
        assertEquals(-leg1, leg2, 1e-4); // the other pair swings the other way
        // leg4 rotates exactly with leg1, pairing them against leg2.
        assertEquals(leg1, model.getBone("leg4").get().rotX, 1e-6);

        keeper.m_8038_(play.level, EntityType.f_20465_.m_20615_(play.level)); // struck by lightning
        play.tick(1);
        MultiBufferSource.BufferSource charged = render(play, keeper);
        // When charged, the swirl layer redraws the same geometry, so its vertex count equals the
        // cutout layer's.
        assertEquals(vertices(charged, "entity_cutout_no_cull"), vertices(charged, "energy_swirl"));
        BufferBuilder.Vertex shell = charged.buffers.entrySet().stream().filter(e -> e.getKey().name.startsWith("energy_swirl"))
                .findFirst().orElseThrow().getValue().vertices.get(0);
        assertEquals(0x808080, shell.argb() & 0xFFFFFF); // dimmed tint
    }
}
