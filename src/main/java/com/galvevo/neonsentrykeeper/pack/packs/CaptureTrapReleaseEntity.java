/*
 * Client-to-server request to release whatever a capture trap holds. The packet carries a
 * dimension key and the trap position, written and read in that order. The server acts only when
 * the sender is in that dimension and has the trap's settings menu open for the same position. The
 * trap's releaseCapturedServer then does the work.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.menu.CaptureTrapSettingsMenu;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkEvent;

public class CaptureTrapReleaseEntity {
    private final ResourceKey<Level> dimension;
    private final BlockPos pos;

    public CaptureTrapReleaseEntity(ResourceKey<Level> dimension, BlockPos pos) {
        this.dimension = dimension;
        this.pos = pos;
    }

    public static void encode(CaptureTrapReleaseEntity pkt, FriendlyByteBuf buf) {
        buf.m_236858_(pkt.dimension);
        buf.m_130064_(pkt.pos);
    }

    public static CaptureTrapReleaseEntity decode(FriendlyByteBuf buf) {
        ResourceKey<Level> dim = buf.m_236801_(Registries.f_256858_);
        BlockPos pos = buf.m_130135_();
        return new CaptureTrapReleaseEntity(dim, pos);
    }

    public static void handle(CaptureTrapReleaseEntity pkt, Supplier<NetworkEvent.Context> ctxSup) {
        NetworkEvent.Context ctx = ctxSup.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ServerLevel level = player.f_8924_.m_129880_(pkt.dimension);
            // An unknown dimension key gives a null level. A level other than the sender's current
            // one also ends the request silently.
            if (level == null || player.m_9236_() != level) return;
            // Only from the trap's own settings, still open and in reach
            if (!(player.f_36096_ instanceof CaptureTrapSettingsMenu menu) || !menu.getTargetPos().equals(pkt.pos) || !menu.m_6875_(player)) return;

            // If the block at the position is no longer a capture trap, nothing is released and no
            // reply is sent.
            BlockEntity be = level.m_7702_(pkt.pos);
            if (be instanceof CaptureTrapBlockEntity trap) {
                trap.releaseCapturedServer();
            }
        });
        ctx.setPacketHandled(true);
    }
}
