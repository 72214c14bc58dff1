/*
 * Creates one Forge network channel for the mod and registers eight message types on it, each with
 * an encoder, decoder and handler; six go to the server and two to the client. Client and server
 * refuse to connect unless both report the same protocol string. Registration must run on both
 * sides before any message is sent, and sendToPlayer then delivers a message to a single connected
 * player.
 */
package com.galvevo.neonsentrykeeper.pack;

import com.galvevo.neonsentrykeeper.pack.packs.CaptureTrapCapturedColor;
import com.galvevo.neonsentrykeeper.pack.packs.CaptureTrapReleaseEntity;
import com.galvevo.neonsentrykeeper.pack.packs.ConfirmPlacement;
import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.OpenSentryConfigScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.RequestOpenSentryConfigPacket;
import com.galvevo.neonsentrykeeper.pack.packs.SentryConfigActionPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetwork {
    private static final String PROTOCOL = "1";
    /**
     * Both predicates demand an exact match with PROTOCOL: the first checks the version a server
     * offers, the second the version a client offers. Changing PROTOCOL therefore rejects any peer
     * still on the old string.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("neonsentrykeeper", "main"),
            () -> PROTOCOL,
            s -> PROTOCOL.equals(s), // Accept only matching version
            s -> PROTOCOL.equals(s)
    );

    public static void register() {
        // Discriminators come from registration order, starting at 0, so inserting or reordering
        // entries shifts every later id. Both sides must register identically.
        int id = 0;
        // Gets discriminator 0; the next two registrations get 1 and 2.
        CHANNEL.messageBuilder(CaptureTrapCapturedColor.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CaptureTrapCapturedColor::encode)
                .decoder(CaptureTrapCapturedColor::decode)
                .consumerNetworkThread(CaptureTrapCapturedColor::handle)
                .add();

        // Handlers registered with consumerNetworkThread are called on the network thread, not the
        // game thread, so each one must hand game-state work over itself.
        CHANNEL.messageBuilder(ConfirmPlacement.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(ConfirmPlacement::encode)
                .decoder(ConfirmPlacement::decode)
                .consumerNetworkThread(ConfirmPlacement::handle)
                .add();

        CHANNEL.messageBuilder(CaptureTrapReleaseEntity.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(CaptureTrapReleaseEntity::encode)
                .decoder(CaptureTrapReleaseEntity::decode)
                .consumerNetworkThread(CaptureTrapReleaseEntity::handle)
                .add();

        // Sentry configuration packets
        CHANNEL.messageBuilder(RequestOpenSentryConfigPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(RequestOpenSentryConfigPacket::encode)
                .decoder(RequestOpenSentryConfigPacket::decode)
                .consumerNetworkThread(RequestOpenSentryConfigPacket::handle)
                .add();

        // Gets discriminator 4, after RequestOpenSentryConfigPacket at 3.
        CHANNEL.messageBuilder(SentryConfigActionPacket.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SentryConfigActionPacket::encode)
                .decoder(SentryConfigActionPacket::decode)
                .consumerNetworkThread(SentryConfigActionPacket::handle)
                .add();

        // S2C (KeePad)
        CHANNEL.messageBuilder(OpenKeePadScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenKeePadScreenPacket::encode)
                .decoder(OpenKeePadScreenPacket::decode)
                .consumerNetworkThread(OpenKeePadScreenPacket::handle)
                .add();

        // S2C (Sentry config open)
        CHANNEL.messageBuilder(OpenSentryConfigScreenPacket.class, id++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(OpenSentryConfigScreenPacket::encode)
                .decoder(OpenSentryConfigScreenPacket::decode)
                .consumerNetworkThread(OpenSentryConfigScreenPacket::handle)
                .add();

        // Registered last with discriminator 7; the class resolves from this same package, so it
        // needs no import.
        CHANNEL.messageBuilder(C2SSetCapturedColor.class, id++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SSetCapturedColor::encode)
                .decoder(C2SSetCapturedColor::decode)
                .consumerNetworkThread(C2SSetCapturedColor::handle)
                .add();
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // Targets exactly one player's connection; the client-bound messages registered here are
        // OpenKeePadScreenPacket and OpenSentryConfigScreenPacket.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
