/*
 * Tests the message that releases a trap's captured entity. trap places a Capture Trap on a floor
 * holding an empty chip of the given kind; release right-clicks the trap so its settings open,
 * then sends the message. A request from a player far away, without the settings open, leaves the
 * entity stored. A valid one brings it back one to three blocks from the trap, empties the chip's
 * payload and colour, and the client's block entity follows.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CaptureTrapReleaseEntityTest {
    static final BlockPos POS = new BlockPos(4, 64, 4);
    /**
     * AREA covers the floor around POS, so the entity searches find both the released mobs and the
     * dropped trap.
     */
    static final AABB AREA = new AABB(0, 60, 0, 9, 70, 9);

    static CaptureTrapBlockEntity trap(Play play, Item chip) {
        play.floor(4, 63, 4, 3);
        play.level.m_7731_(POS, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        CaptureTrapBlockEntity be = (CaptureTrapBlockEntity) play.level.m_7702_(POS);
        be.setConfiguratorStack(new ItemStack(chip));
        return be;
    }

    static void send() {
        // The message holds only a level key and POS.
        ModNetwork.CHANNEL.sendToServer(new CaptureTrapReleaseEntity(Level.f_46428_, POS));
    }

    /** From the trap's settings, opened by a right-click. */
    static void release(Play play) {
        play.useOn(POS, Direction.UP);
        send();
    }

    @Test
    void releaseBringsTheCowBackBesideAPlacedLoadedTrapAndEmptiesTheChip() {
        Play play = new Play();
        trap(play, ModItems.CAPTURE_CREATURE_CHIP.get());
        play.spawn(EntityType.f_20557_, 4.5, 64, 4.5);
        // In 65 ticks the trap captures the cow and is dropped as an item; the first item entity
        // in AREA is that loaded trap.
        play.tick(65);
        ItemStack loaded = play.level.m_6443_(ItemEntity.class, AREA, e -> true).get(0).m_32055_();
        // The loaded trap goes into the slot at f_35977_ and is placed back at POS by using it on
        // the block below.
        play.player.m_150109_().m_6836_(play.player.m_150109_().f_35977_, loaded);
        play.useOn(POS.m_7495_(), Direction.UP);
        CaptureTrapBlockEntity be = (CaptureTrapBlockEntity) play.level.m_7702_(POS);

        play.player.m_6034_(30.5, 64, 30.5); // far off, the trap's settings not open
        send();
        // The request from far off was ignored, so the cow is still stored.
        assertTrue(be.hasCapturedEntity());
        play.player.m_6034_(0.5, 64, 0.5);
        release(play);
        List<Cow> cows = play.level.m_6443_(Cow.class, AREA, Cow::m_6084_);
        assertEquals(1, cows.size());
        // d is the horizontal distance from the trap's centre (4.5, 4.5); 1 ≤ d ≤ 3 means beside
        // the trap, not on top of it.
        double dx = cows.get(0).m_20185_() - 4.5, dz = cows.get(0).m_20189_() - 4.5, d = Math.sqrt(dx * dx + dz * dz);
        assertTrue(d >= 1 && d <= 3, "beside the trap: " + d);
        ItemStack chip = be.getConfiguratorStack();
        assertEquals(ModItems.CAPTURE_CREATURE_CHIP.get(), chip.m_41720_());
        assertFalse(CaptureChip.hasPayload(chip) || CaptureChip.hasColor(chip));
        // The client's copy of the block entity also shows nothing stored, so the change was sent
        // to the client.
        assertFalse(((CaptureTrapBlockEntity) play.mc.f_91073_.m_7702_(POS)).hasCapturedEntity());

        release(play); // nothing stored now: nothing comes out
        assertEquals(1, play.level.m_6443_(Cow.class, AREA, Cow::m_6084_).size());
    }

    @Test
    void aPoweredCreeperCapturedWithPromotionPendingComesBackAsAKeeper() {
        Play play = new Play();
        CaptureTrapBlockEntity be = trap(play, ModItems.CAPTURE_MONSTER_CHIP.get());
        Creeper creeper = play.spawn(EntityType.f_20558_, 4.5, 64, 4.5);
        // After this call and five ticks, the trap holds the creeper in a charged Monster Chip
        // marked for promotion.
        creeper.m_8038_(play.level, EntityType.f_20465_.m_20615_(play.level));
        play.tick(5);
        ItemStack chip = be.getConfiguratorStack();
        assertEquals(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), chip.m_41720_());
        assertTrue(CaptureChip.isPromotionPending(chip));

        release(play);
        assertEquals(1, play.level.m_6443_(Keeper.class, AREA, Keeper::m_6084_).size());
        // The instanceof filter keeps Keepers out of this count, so it checks that no plain
        // creeper came back.
        assertTrue(play.level.m_6443_(Creeper.class, AREA, c -> c.m_6084_() && !(c instanceof Keeper)).isEmpty());
        assertFalse(CaptureChip.hasPayload(be.getConfiguratorStack()));
    }
}
