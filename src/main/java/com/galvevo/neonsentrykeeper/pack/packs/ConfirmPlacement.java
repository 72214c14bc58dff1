/*
 * Client-to-server confirmation of a block placement, which the server checks again before
 * performing it. The client sends the clicked block, face, hit location and hand, plus the state
 * ids it saw at the placement spot and at the clicked block. The handler rebuilds a place context
 * from these and compares both ids with the world's current states. Only when both match does the
 * held BlockItem place through that context. A mismatch, a failed placement or a non-block item
 * each end with a red message to the player.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class ConfirmPlacement {
    private final ResourceKey<Level> dimension;
    private final BlockPos clickedBlock;
    private final Direction face;
    private final Vec3 clickLoc;
    private final InteractionHand hand;
    /**
     * Holds the id the client saw where the placement would land; the next field holds the id it
     * saw at the clicked block. A different id on the server for either cancels the placement.
     */
    private final int expectedStateIdAtPlace;
    private final int expectedStateIdAtClicked;

    public ConfirmPlacement(ResourceKey<Level> dimension,
                                      BlockPos clickedBlock,
                                      Direction face,
                                      Vec3 clickLoc,
                                      InteractionHand hand,
                                      int expectedStateIdAtPlace,
                                      int expectedStateIdAtClicked) {
        this.dimension = dimension;
        this.clickedBlock = clickedBlock;
        this.face = face;
        this.clickLoc = clickLoc;
        this.hand = hand;
        this.expectedStateIdAtPlace = expectedStateIdAtPlace;
        this.expectedStateIdAtClicked = expectedStateIdAtClicked;
    }

    /**
     * The write order here is the wire format: dimension, block, face, three hit coordinates,
     * hand, then the two ids. Decode reads in exactly this order, so a change on one side needs
     * the same change on the other.
     */
    public static void encode(ConfirmPlacement pkt, FriendlyByteBuf buf) {
        buf.m_236858_(pkt.dimension);
        buf.m_130064_(pkt.clickedBlock);
        buf.m_130068_(pkt.face);
        buf.writeDouble(pkt.clickLoc.f_82479_);
        buf.writeDouble(pkt.clickLoc.f_82480_);
        buf.writeDouble(pkt.clickLoc.f_82481_);
        buf.m_130068_(pkt.hand);
        buf.m_130130_(pkt.expectedStateIdAtPlace);
        buf.m_130130_(pkt.expectedStateIdAtClicked);
    }

    public static ConfirmPlacement decode(FriendlyByteBuf buf) {
        ResourceKey<Level> dim = buf.m_236801_(Registries.f_256858_);
        BlockPos clicked = buf.m_130135_();
        Direction face = buf.m_130066_(Direction.class);
        Vec3 loc = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        InteractionHand hand = buf.m_130066_(InteractionHand.class);
        int expectedPlace = buf.m_130242_();
        int expectedClicked = buf.m_130242_();
        return new ConfirmPlacement(dim, clicked, face, loc, hand, expectedPlace, expectedClicked);
    }

    public static void handle(ConfirmPlacement pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ServerLevel level = player.f_8924_.m_129880_(pkt.dimension);
            if (level == null || player.m_9236_() != level) return;
            BlockPos at = pkt.clickedBlock;
            // The 64.0 threshold is measured from the block's center, each coordinate plus 0.5; a
            // click on block (10, 64, 10) is measured from (10.5, 64.5, 10.5). Requests at or past
            // the threshold return with no message.
            if (player.m_20275_(at.m_123341_() + 0.5, at.m_123342_() + 0.5, at.m_123343_() + 0.5) >= 64.0) return; // out of reach

            // The hit is rebuilt from client-sent values, and BlockPlaceContext derives from it
            // the position to fill, which need not be the clicked block.
            BlockHitResult hit = new BlockHitResult(pkt.clickLoc, pkt.face, pkt.clickedBlock, false);
            UseOnContext uctx = new UseOnContext(player, pkt.hand, hit);
            BlockPlaceContext bctx = new BlockPlaceContext(uctx);

            BlockPos placePos = bctx.m_8083_();
            BlockState nowPlace = level.m_8055_(placePos);
            BlockState nowClicked = level.m_8055_(pkt.clickedBlock);

            // If either id differs, the world changed since the client looked. The placement is
            // then dropped rather than applied to a target the player did not see.
            boolean changed = Block.m_49956_(nowPlace) != pkt.expectedStateIdAtPlace
                    || Block.m_49956_(nowClicked) != pkt.expectedStateIdAtClicked;
            if (changed) {
                player.m_5661_(Component.m_237113_("Target changed. Placement cancelled.").m_130940_(ChatFormatting.RED), true);
                return;
            }

            ItemStack inHand = player.m_21120_(pkt.hand);
            Item heldItem = inHand.m_41720_();
            if (heldItem instanceof BlockItem blockItem) {
                // The place call uses the same context whose position was just checked, so it acts
                // on the checked spot. A result failing m_19077_ shows the "Cannot place" message.
                InteractionResult result = blockItem.m_40576_(bctx);
                if (!result.m_19077_()) {
                    player.m_5661_(Component.m_237113_("Cannot place block here.").m_130940_(ChatFormatting.RED), true);
                }
            } else {
                player.m_5661_(Component.m_237113_("Not holding a placeable block.").m_130940_(ChatFormatting.RED), true);
            }
        });
        ctx.setPacketHandled(true);
    }
}
