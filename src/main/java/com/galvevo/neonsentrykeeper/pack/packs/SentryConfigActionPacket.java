/*
 * Client-to-server request to change one sentry setting, chosen by Action. The server then sends
 * back a fresh OpenSentryConfigScreenPacket so the screen shows the new state. The sentry is found
 * by UUID across all levels. An unknown UUID or a sender failing canAccess ends the request with
 * no reply.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public record SentryConfigActionPacket(UUID id, Action action, boolean value) {
    public enum Action { CYCLE_FIRING, CYCLE_TARGET, CYCLE_SECTOR }

    /**
     * Each factory passes false for value, which travels on the wire after the id and the action.
     */
    public static SentryConfigActionPacket cycleFiring(UUID id) { return new SentryConfigActionPacket(id, Action.CYCLE_FIRING, false); }
    public static SentryConfigActionPacket cycleTarget(UUID id) { return new SentryConfigActionPacket(id, Action.CYCLE_TARGET, false); }
    public static SentryConfigActionPacket cycleSector(UUID id) { return new SentryConfigActionPacket(id, Action.CYCLE_SECTOR, false); }

    public static void encode(SentryConfigActionPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.id);
        buf.m_130068_(msg.action);
        buf.writeBoolean(msg.value);
    }

    public static SentryConfigActionPacket decode(FriendlyByteBuf buf) {
        return new SentryConfigActionPacket(buf.m_130259_(), buf.m_130066_(Action.class), buf.readBoolean());
    }

    public static void handle(SentryConfigActionPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        ServerPlayer sender = c.getSender();
        c.enqueueWork(() -> {
            if (sender == null) return;

            SentryEntity se = null;
            for (ServerLevel lvl : sender.f_8924_.m_129785_()) {
                Entity e = lvl.m_8791_(msg.id);
                if (e instanceof SentryEntity s) { se = s; break; }
            }
            if (se == null) return;
            if (!se.canAccess(sender)) return;

            switch (msg.action) {
                case CYCLE_FIRING -> se.cycleFiringMode();
                case CYCLE_TARGET -> { se.cycleTargetMode(); se.m_6710_(null); }
                case CYCLE_SECTOR -> {
                    // The sector's center offset is read before and after cycling, so
                    // beginReprogrammingFromMenu receives both angles. For example, a sector
                    // moving from 0 to 90 degrees gives start 0 and end 90.
                    float start = se.getControlSector().centerOffsetDeg();
                    se.cycleControlSector();
                    float end = se.getControlSector().centerOffsetDeg();
                    se.beginReprogrammingFromMenu(start, end);
                }
            }

            // Send refreshed state
            SentryEntity sentry = se;
            // se is assigned inside the loop and so is not effectively final; copying it into
            // sentry lets the lambda below use it. The number falls back to -1 as in
            // RequestOpenSentryConfigPacket.
            int number = sender.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS)
                    .map(cap -> cap.numberOf(sentry.m_20148_()).orElse(-1))
                    .orElse(-1);
            SentryConfigState newState = SentryConfigState.fromEntity(number, sentry);
            ModNetwork.sendToPlayer(new OpenSentryConfigScreenPacket(newState), sender);
        });
        c.setPacketHandled(true);
    }
}
