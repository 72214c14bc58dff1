/*
 * Client-to-server request to open the config screen for a sentry given by UUID. The server
 * searches every level for that entity. It answers with an OpenSentryConfigScreenPacket holding
 * live state when the sentry is found and the sender can access it, or holding an offline state
 * when it is not found. Otherwise it tells the sender the sentry is bound to another player.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public record RequestOpenSentryConfigPacket(UUID sentryId) {
    public static void encode(RequestOpenSentryConfigPacket msg, FriendlyByteBuf buf) {
        buf.m_130077_(msg.sentryId);
    }

    public static RequestOpenSentryConfigPacket decode(FriendlyByteBuf buf) {
        return new RequestOpenSentryConfigPacket(buf.m_130259_());
    }

    public static void handle(RequestOpenSentryConfigPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        // The sender is read before the work is queued and captured by the lambda.
        ServerPlayer sender = c.getSender();
        c.enqueueWork(() -> {
            if (sender == null) return;

            SentryEntity target = null;
            // Levels are searched in iteration order, and the search stops at the first
            // SentryEntity found for the UUID.
            for (ServerLevel lvl : sender.f_8924_.m_129785_()) {
                Entity e = lvl.m_8791_(msg.sentryId);
                if (e instanceof SentryEntity se) { target = se; break; }
            }

            boolean online = target != null;
            boolean canAccess = online && target.canAccess(sender);

            // -1 means no number, either because the capability is absent or because it holds no
            // number for this UUID.
            int number = sender.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS)
                    .map(cap -> cap.numberOf(msg.sentryId).orElse(-1))
                    .orElse(-1);

            SentryConfigState state = online
                    ? SentryConfigState.fromEntity(number, target)
                    : SentryConfigState.offline(number, msg.sentryId);

            if (!online || canAccess) {
                ModNetwork.sendToPlayer(new OpenSentryConfigScreenPacket(state), sender);
            } else {
                sender.m_213846_(Component.m_237113_("This sentry is bound to another player."));
            }
        });
        c.setPacketHandled(true);
    }
}
