/*
 * Server-to-client message carrying a SentryConfigState; the client handler passes it to
 * Services.CLIENT.openSentryConfigScreen on the main thread.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.pack.packs.util.Services;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

public record OpenSentryConfigScreenPacket(SentryConfigState state) {
    public static void encode(OpenSentryConfigScreenPacket msg, FriendlyByteBuf buf) {
        SentryConfigState s = msg.state();
        buf.m_130077_(s.id());
        buf.m_130130_(s.number());
        buf.writeBoolean(s.online());
        // The dimension can be null, as in offline states, so a presence flag goes first and the
        // dimension follows only when set. Decode reads the flag to decide whether to read it.
        buf.writeBoolean(s.dimension() != null);
        if (s.dimension() != null) buf.m_130085_(s.dimension());
        // The position is always written; offline states carry BlockPos.f_121853_ here.
        buf.m_130064_(s.pos());
        // Sector, firing and target each travel as a single byte.
        buf.writeByte(s.sector());
        buf.writeByte(s.firing());
        buf.writeByte(s.target());
    }

    public static OpenSentryConfigScreenPacket decode(FriendlyByteBuf buf) {
        UUID id = buf.m_130259_();
        int number = buf.m_130242_();
        boolean online = buf.readBoolean();
        boolean hasDim = buf.readBoolean();
        ResourceLocation dim = hasDim ? buf.m_130281_() : null;
        BlockPos pos = buf.m_130135_();
        byte sector = buf.readByte();
        byte firing = buf.readByte();
        byte target = buf.readByte();
        return new OpenSentryConfigScreenPacket(new SentryConfigState(id, number, online, dim, pos, sector, firing, target));
    }

    public static void handle(OpenSentryConfigScreenPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> Services.CLIENT.openSentryConfigScreen(msg));
        ctx.setPacketHandled(true);
    }
}
