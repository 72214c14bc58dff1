/*
 * Runs capture traps in a booted game. A Creature Chip takes a centred cow, stamps it with the
 * dominant colour of the texture under the trap, and pops the trap as an item carrying that chip.
 * Chips ignore other categories and off-centre mobs. A held creeper, charged by a thunderstorm
 * under open sky, is promoted to a Keeper that can then be released.
 */
package com.galvevo.neonsentrykeeper.block.be;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.CaptureTrapReleaseEntity;
import com.galvevo.neonsentrykeeper.sound.ModSounds;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;

class CaptureTrapBlockEntityTest {
    static final BlockPos POS = new BlockPos(4, 64, 4);
    static final BlockPos ROOF = new BlockPos(4, 67, 4);
    /**
     * AREA spans x 0–16, y 60–70 and z 0–9. It holds POS and the traps along z 4 but not the grass
     * trap at z 12, so popped sees only the drop from POS.
     */
    static final AABB AREA = new AABB(0, 60, 0, 16, 70, 9);

    static CaptureTrapBlockEntity trap(Play play, BlockPos pos, Item chip) {
        play.level.m_7731_(pos, ModBlocks.CAPTURE_TRAP.get().m_49966_(), 3);
        CaptureTrapBlockEntity be = (CaptureTrapBlockEntity) play.level.m_7702_(pos);
        be.setConfiguratorStack(new ItemStack(chip));
        return be;
    }

    static ItemStack popped(Play play) {
        List<ItemEntity> drops = play.level.m_6443_(ItemEntity.class, AREA, e -> true);
        assertEquals(1, drops.size());
        return drops.get(0).m_32055_();
    }

    @Test
    void aCreatureChipTakesACentredCowAndPopsALoadedTrapKeepingTheDominantColourOfTheTextureBelow() {
        Play play = new Play();
        // Radius 3 gives a 7×7 stone floor, x and z from 1 to 7, under POS.
        play.floor(4, 63, 4, 3);
        CaptureTrapBlockEntity be = trap(play, POS, ModItems.CAPTURE_CREATURE_CHIP.get());
        BlockPos onGrass = new BlockPos(4, 64, 12);
        play.level.m_7731_(onGrass.m_7495_(), Blocks.f_50440_.m_49966_(), 3);
        CaptureTrapBlockEntity grassTrap = trap(play, onGrass, ModItems.CAPTURE_CREATURE_CHIP.get());
        Mob cow = play.spawn(EntityType.f_20557_, 4.5, 64, 4.5);
        // A second cow stands centred on the grass trap, so that chip takes the grass colour.
        play.spawn(EntityType.f_20557_, 4.5, 64, 12.5);
        play.tick(5);
        assertTrue(cow.m_213877_());
        assertEquals("minecraft:cow", CaptureChip.getId(be.getConfiguratorStack()));
        int stone = 0xFF7D7D7D; // the test stone texture's dominant colour
        assertEquals(stone, CaptureChip.getColorOrDefault(be.getConfiguratorStack(), 0));
        assertEquals(0xFF5C9E3A, CaptureChip.getColorOrDefault(grassTrap.getConfiguratorStack(), 0)); // the grass top texture's

        play.tick(60);
        assertTrue(play.level.playedSounds.containsAll(List.of(ModSounds.CAPTURE_UP.get(), ModSounds.CAPTURE_DOWN.get())));
        assertTrue(play.level.m_8055_(POS).m_60795_());
        ItemStack item = popped(play);
        assertEquals(ModItems.CAPTURE_TRAP.get(), item.m_41720_());
        // The chip is read back from the popped item's block entity tag and still holds the cow,
        // its data and the stone colour.
        ItemStack chip = ItemStack.m_41712_(BlockItem.m_186336_(item).m_128469_("Chip"));
        assertEquals(ModItems.CAPTURE_CREATURE_CHIP.get(), chip.m_41720_());
        assertEquals("minecraft:cow", CaptureChip.getId(chip));
        assertNotNull(CaptureChip.getData(chip));
        assertEquals(stone, CaptureChip.getColorOrDefault(chip, 0));
    }

    @Test
    void aChipTakesOnlyItsCategoryAndOnlyACentredMob() {
        Play play = new Play();
        play.floor(8, 63, 4, 6);
        CaptureTrapBlockEntity creatureUnderZombie = trap(play, POS, ModItems.CAPTURE_CREATURE_CHIP.get());
        CaptureTrapBlockEntity offCentre = trap(play, new BlockPos(8, 64, 4), ModItems.CAPTURE_CREATURE_CHIP.get());
        CaptureTrapBlockEntity monster = trap(play, new BlockPos(12, 64, 4), ModItems.CAPTURE_MONSTER_CHIP.get());
        Mob zombie = play.spawn(EntityType.f_20501_, 4.5, 64, 4.5);
        // The cow is at x 9.3, 0.8 from the centre 8.5 of the trap at x 8, so it counts as
        // off-centre.
        Mob cow = play.spawn(EntityType.f_20557_, 9.3, 64, 4.5);
        Mob taken = play.spawn(EntityType.f_20501_, 12.5, 64, 4.5);
        play.tick(20);
        assertFalse(zombie.m_213877_());
        assertFalse(cow.m_213877_());
        // The zombie over a Creature Chip and the off-centre cow both stay, and neither trap holds
        // anything.
        assertFalse(creatureUnderZombie.hasCapturedEntity() || offCentre.hasCapturedEntity());
        assertTrue(taken.m_213877_());
        assertEquals("minecraft:zombie", CaptureChip.getId(monster.getConfiguratorStack()));
    }

    @Test
    void aThunderstormUnderOpenSkyChargesAHeldCreeperWhichComesOutAKeeper() {
        Play play = new Play();
        play.floor(4, 63, 4, 3);
        trap(play, POS, ModItems.CAPTURE_MONSTER_CHIP.get());
        play.spawn(EntityType.f_20558_, 4.5, 64, 4.5);
        // 65 ticks cover the 5 for capture and the 60 for the pop seen in the first test.
        play.tick(65);
        ItemStack loaded = popped(play);
        play.player.m_150109_().m_6836_(play.player.m_150109_().f_35977_, loaded);
        // Using the block below POS with the loaded trap in hand places it back at POS, still
        // holding the creeper.
        play.useOn(POS.m_7495_(), Direction.UP);
        CaptureTrapBlockEntity be = (CaptureTrapBlockEntity) play.level.m_7702_(POS);
        assertEquals("minecraft:creeper", CaptureChip.getId(be.getConfiguratorStack()));

        play.tick(1200); // fair weather
        play.level.thundering = true;
        play.level.m_7731_(ROOF, Blocks.f_50069_.m_49966_(), 3);
        // Thunder with stone three blocks above POS leaves the creeper unchanged.
        play.tick(1200); // a roof overhead
        assertEquals("minecraft:creeper", CaptureChip.getId(be.getConfiguratorStack()));

        play.level.m_7731_(ROOF, Blocks.f_50016_.m_49966_(), 3);
        // Ticks one at a time, at most 4000, and stops as soon as the chip is no longer a plain
        // Monster Chip, so the wait ends at the promotion.
        for (int i = 0; i < 4000 && be.getConfiguratorStack().m_41720_() == ModItems.CAPTURE_MONSTER_CHIP.get(); i++) play.tick(1);
        ItemStack chip = be.getConfiguratorStack();
        assertEquals(ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get(), chip.m_41720_());
        assertEquals("neonsentrykeeper:keeper", CaptureChip.getId(chip));
        assertFalse(CaptureChip.isPromotionPending(chip));
        assertTrue(CaptureChip.hasColor(chip));

        play.useOn(POS, Direction.UP); // the trap's settings
        // The release request names the same level key Play loads its level with, plus POS.
        // Exactly one live Keeper must then be in AREA.
        ModNetwork.CHANNEL.sendToServer(new CaptureTrapReleaseEntity(Level.f_46428_, POS));
        assertEquals(1, play.level.m_6443_(Keeper.class, AREA, Keeper::m_6084_).size());
    }
}
