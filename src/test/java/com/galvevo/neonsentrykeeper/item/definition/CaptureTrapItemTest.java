/*
 * Exercises placing a capture trap from the held item. Using a trap with no loaded chip on a floor
 * opens a Select Chip screen, and the choice goes to the server. The server checks the target
 * block again, looks the chip up again in the inventory, and checks that the spot is free before
 * placing. trapAndChip sets up the shared starting state; choose drives the menu directly, click
 * drives it through the screen, and send builds the confirmation by hand. A trap whose item
 * already carries a loaded chip in its block entity data is placed at once.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import static org.junit.jupiter.api.Assertions.*;

import com.galvevo.neonsentrykeeper.Play;
import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.ConfirmPlacement;
import com.galvevo.neonsentrykeeper.screen.ConfirmPlacementScreen;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class CaptureTrapItemTest {
    /**
     * FLOOR is the clicked block and AT the one above it, where the trap goes.
     */
    static final BlockPos FLOOR = new BlockPos(0, 63, 0), AT = FLOOR.m_7494_();

    /** The chips in the Select Chip pool's order. */
    static List<Item> chips() {
        // The order matters: the screen shows three chips at a time, so subList(0, 3) and
        // subList(1, 4) in the tests are the two scroll positions.
        return List.of(ModItems.CAPTURE_CREATURE_CHIP.get(), ModItems.CAPTURE_MONSTER_CHIP.get(), ModItems.CAPTURE_WATER_CHIP.get(), ModItems.CAPTURE_GLOBAL_CHIP.get());
    }

    /**
     * Two traps are held so that a count dropping to 1 shows exactly one was used. The single
     * Creature Chip sits in inventory slot 9, which later steps empty or refill.
     */
    static Play trapAndChip() {
        Play play = new Play();
        play.floor(0, 63, 0, 1);
        play.hold(ModItems.CAPTURE_TRAP.get(), 2);
        play.player.m_150109_().m_6836_(9, new ItemStack(chips().get(0)));
        return play;
    }

    static String lastMessage(Play play) {
        var messages = play.player.messages;
        return messages.get(messages.size() - 1).m_6111_();
    }

    /**
     * Clicks a menu slot on the server side without going through the screen; display slot 0 is
     * the first chip shown.
     */
    static void choose(Play play, int displaySlot) {
        play.player.f_36096_.m_150399_(displaySlot, 0, ClickType.PICKUP, play.player);
    }

    /** The chips that a frame of the open screen draws in the three display slots. */
    static List<Item> shown(Play play) {
        // A frame must be drawn first because the display items are read from what the GUI
        // recorded; the first three items recorded are the three display slots.
        play.mc.renderFrame(0);
        return play.mc.guiGraphics.items.subList(0, 3).stream().map(ItemStack::m_41720_).toList();
    }

    /** The pointer moves to x, y on the panel (a frame shows it hovering there) and clicks. */
    static void click(Play play, int x, int y) {
        // The cast fails if the open screen is not the Select Chip screen. x and y are offsets
        // from the panel's left and top edges.
        var screen = (ConfirmPlacementScreen) play.mc.f_91080_;
        play.mc.mouseX = screen.f_97735_ + x;
        play.mc.mouseY = screen.f_97736_ + y;
        play.mc.renderFrame(0);
        screen.m_6375_(play.mc.mouseX, play.mc.mouseY, 0);
    }

    @Test
    void selectChipScreenPlacesTheTrapHoldingTheChosenChip() {
        Play play = trapAndChip();
        play.useOn(FLOOR, Direction.UP);
        assertInstanceOf(ConfirmPlacementScreen.class, play.mc.f_91080_);
        assertEquals(chips().subList(0, 3), shown(play));
        // With these panel offsets, 127,12 and 49,12 are the arrows and 70,13 is the first display
        // slot. After scrolling right that slot holds chips().get(1), the Monster Chip; after
        // scrolling back it holds chips().get(0).
        click(play, 127, 12); // right arrow
        assertEquals(chips().subList(1, 4), shown(play));
        click(play, 70, 13); // the Monster Chip, which the player does not have
        assertTrue(play.level.m_8055_(AT).m_60795_());
        click(play, 49, 12); // left arrow
        assertEquals(chips().subList(0, 3), shown(play));

        // Choosing the Creature Chip the player holds places the trap with that chip. It empties
        // inventory slot 9, uses one of the two traps and closes the screen.
        click(play, 70, 13);
        var trap = (CaptureTrapBlockEntity) play.level.m_7702_(AT);
        assertEquals(chips().get(0), trap.getConfiguratorStack().m_41720_());
        assertTrue(play.player.m_150109_().m_8020_(9).m_41619_());
        assertEquals(1, play.player.m_21205_().m_41613_());
        assertNull(play.mc.f_91080_);
    }

    @Test
    void theMenuChecksTargetChipAndPlace() {
        Play play = trapAndChip();
        play.useOn(FLOOR, Direction.UP);
        // Putting stone at AT after the screen opened makes the server see a different target from
        // the one the client chose against.
        play.level.m_7731_(AT, Blocks.f_50069_.m_49966_(), 3);
        choose(play, 0);
        assertEquals("Target changed. Placement cancelled.", lastMessage(play));

        play.level.m_7731_(AT, Blocks.f_50016_.m_49966_(), 3);
        play.useOn(FLOOR, Direction.UP);
        // Emptying slot 9 while the screen is open shows that the chip is looked up again when the
        // choice arrives, and nothing is placed.
        play.player.m_150109_().m_6836_(9, ItemStack.f_41583_);
        choose(play, 0);
        assertEquals("You no longer have the selected chip.", lastMessage(play));
        assertTrue(play.level.m_8055_(AT).m_60795_());

        play.level.m_7731_(AT, Blocks.f_50069_.m_49966_(), 3); // clicking a face whose neighbour is solid
        play.player.m_150109_().m_6836_(9, new ItemStack(chips().get(0)));
        play.useOn(FLOOR, Direction.UP);
        choose(play, 0);
        assertEquals("Cannot place block here.", lastMessage(play));
        // The stack is still 2: a refused placement uses no trap.
        assertEquals(2, play.player.m_21205_().m_41613_());

        play.level.m_7731_(AT, Blocks.f_50016_.m_49966_(), 3); // a trap holding a chip, swapped for a plain one while choosing No Chip
        play.player.m_150109_().m_6836_(9, ItemStack.f_41583_);
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Chip", new ItemStack(chips().get(0)).m_41739_(new CompoundTag()));
        play.hold(ModItems.CAPTURE_TRAP.get(), 1).m_41784_().m_128365_("BlockEntityTag", beTag);
        play.useOn(FLOOR, Direction.UP);
        // While the screen is open, the held stack is swapped for a plain trap. The assertions
        // below show that nothing is placed and no Creature Chip reaches the inventory.
        play.hold(ModItems.CAPTURE_TRAP.get(), 1);
        click(play, 49, 12);
        choose(play, 0);
        assertTrue(play.level.m_8055_(AT).m_60795_());
        assertTrue(play.player.m_150109_().f_35974_.stream().noneMatch(s -> s.m_41720_() == chips().get(0)));
    }

    /**
     * Builds the confirmation as the screen would. The server compares expectedAtPlace with the
     * state id now at AT and cancels on a mismatch.
     */
    static void send(Play play, int expectedAtPlace) {
        ModNetwork.CHANNEL.sendToServer(new ConfirmPlacement(play.level.m_46472_(), FLOOR, Direction.UP, new Vec3(0.5, 64, 0.5),
                InteractionHand.MAIN_HAND, expectedAtPlace, Block.m_49956_(Blocks.f_50069_.m_49966_())));
    }

    @Test
    void theConfirmPlacementMessagePlacesTheTrapUnlessTheTargetChanged() {
        Play play = trapAndChip();
        // The client claims stone at AT while it is air, so the server cancels with the
        // target-changed message.
        send(play, Block.m_49956_(Blocks.f_50069_.m_49966_()));
        assertEquals("Target changed. Placement cancelled.", lastMessage(play));
        assertTrue(play.level.m_8055_(AT).m_60795_());

        play.player.m_6034_(30.5, 64, 30.5); // out of reach
        // The id is right but the player is too far away, so nothing is placed.
        send(play, Block.m_49956_(Blocks.f_50016_.m_49966_()));
        assertTrue(play.level.m_8055_(AT).m_60795_());
        play.player.m_6034_(0.5, 64, 0.5);
        send(play, Block.m_49956_(Blocks.f_50016_.m_49966_()));
        assertTrue(play.level.m_8055_(AT).m_60713_(ModBlocks.CAPTURE_TRAP.get()));
        assertEquals(1, play.player.m_21205_().m_41613_());

        // Now the trap itself stands at AT and the id matches, so only the occupied spot refuses
        // it, and the held count stays at 1.
        send(play, Block.m_49956_(play.level.m_8055_(AT)));
        assertEquals("Cannot place block here.", lastMessage(play));
        assertEquals(1, play.player.m_21205_().m_41613_());
    }

    @Test
    void aLoadedTrapPlacesDirectlyAndCapturesNothingMore() {
        Play play = new Play();
        play.floor(0, 63, 0, 1);
        ItemStack chip = new ItemStack(chips().get(0));
        // The chip carries a cow. The trap item holds it under BlockEntityTag, so the placed block
        // entity reads it in.
        CaptureChip.setPayload(chip, "minecraft:cow", new CompoundTag(), false);
        CompoundTag beTag = new CompoundTag();
        beTag.m_128365_("Chip", chip.m_41739_(new CompoundTag()));
        play.hold(ModItems.CAPTURE_TRAP.get(), 1).m_41784_().m_128365_("BlockEntityTag", beTag);

        // No screen opens: a loaded chip skips the Select Chip step.
        play.useOn(FLOOR, Direction.UP);
        assertNull(play.mc.f_91080_);
        var trap = (CaptureTrapBlockEntity) play.level.m_7702_(AT);
        assertEquals("minecraft:cow", CaptureChip.getId(trap.getConfiguratorStack()));

        // The cow is spawned slightly above the floor's top, on the trap. Twenty ticks later it is
        // alive and no drop is pending, so a full chip takes nothing more.
        var cow = play.spawn(EntityType.f_20557_, 0.5, 64 + 0.09375, 0.5);
        play.tick(20);
        assertFalse(cow.m_213877_());
        assertFalse(trap.isDropPending());
    }
}
