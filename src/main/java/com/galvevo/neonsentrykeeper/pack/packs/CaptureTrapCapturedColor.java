/*
 * Server-side handling for a color that CaptureTrapClientHooks samples from the block below a
 * capture trap and sends after a capture sync. The handler looks up the trap at the given position
 * on the sender's level. It writes the color onto the trap's configurator chip only when the chip
 * holds a payload and has no color yet, then flags the trap and syncs it to clients.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.util.CaptureChip;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record CaptureTrapCapturedColor(BlockPos pos, int argb) {

    public static void encode(CaptureTrapCapturedColor msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.argb);
    }

    public static CaptureTrapCapturedColor decode(FriendlyByteBuf buf) {
        return new CaptureTrapCapturedColor(buf.m_130135_(), buf.readInt());
    }

    public static void handle(CaptureTrapCapturedColor msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player == null) return;

            ServerLevel level = player.m_284548_();
            BlockEntity be = level.m_7702_(msg.pos());
            if (!(be instanceof CaptureTrapBlockEntity trap)) return;

            // Only set once, and only when the chip holds a payload
            ItemStack chip = trap.getConfiguratorStack();
            if (chip.m_41619_() || !CaptureChip.hasPayload(chip)) return;
            // A later packet for the same capture is ignored here, so the first color received
            // wins.
            if (CaptureChip.hasColor(chip)) return;

            CaptureChip.setColor(chip, msg.argb());
            // These two calls run only after a color was actually written: the trap is flagged
            // with m_6596_ and pushed out by syncToClient.
            trap.m_6596_();
            trap.syncToClient();
        });
        // The packet is marked handled at once, while the queued work runs later on the server's
        // main thread.
        c.setPacketHandled(true);
    }
}
