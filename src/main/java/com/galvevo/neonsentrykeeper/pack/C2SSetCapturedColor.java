/*
 * Carries a block position and an ARGB colour from client to server and applies the colour to a
 * capture trap there. decode must read the position and then the int in the same order that encode
 * writes them. handle queues its work onto the server thread and only sets the colour when the
 * block is a trap that holds an entity and whose colour is still -1.
 */
package com.galvevo.neonsentrykeeper.pack;

import com.galvevo.neonsentrykeeper.block.CaptureTrapBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public record C2SSetCapturedColor(BlockPos pos, int argb) {
    public static void encode(C2SSetCapturedColor msg, FriendlyByteBuf buf) {
        buf.m_130064_(msg.pos);
        buf.writeInt(msg.argb);
    }

    public static C2SSetCapturedColor decode(FriendlyByteBuf buf) {
        return new C2SSetCapturedColor(buf.m_130135_(), buf.readInt());
    }

    public static void handle(C2SSetCapturedColor msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            ServerPlayer player = c.getSender();
            if (player == null) {
                return;
            }
            ServerLevel level = player.m_284548_();
            if (!level.m_46749_(msg.pos())) {
                return;
            }
            BlockEntity be = level.m_7702_(msg.pos());
            // Because -1 means unsampled, only the first non-minus-one colour sticks and later
            // packets for that trap are ignored.
            if (be instanceof CaptureTrapBlockEntity trap
                    && trap.hasCapturedEntity()
                    && trap.getCapturedColor() == -1) {
                trap.setCapturedColor(msg.argb());
                trap.m_6596_();
            }
        });
        // The packet is marked handled at once, before the queued work runs.
        c.setPacketHandled(true);
    }
}
