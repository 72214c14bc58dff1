/*
 * Server-to-client message that opens a KeePad screen, carrying the hand used, a bond count and
 * one entry per slot. Each slot has a number and UUID, plus a dimension and position only when
 * hasPos is set. On the client's main thread, the handler passes the decoded packet to
 * Services.CLIENT.openKeePadScreen.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.pack.packs.util.Services;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.network.NetworkEvent;

import org.jetbrains.annotations.Nullable;

public final class OpenKeePadScreenPacket {
    private final InteractionHand hand;
    private final int bondCount;
    private final List<SlotInfo> slots;

    /**
     * When hasPos is false, decode leaves dimension null and pos at BlockPos.f_121853_, since
     * neither is on the wire.
     */
    public record SlotInfo(int num, UUID uuid, boolean hasPos, @Nullable ResourceLocation dimension, BlockPos pos) {
        @Nullable
        public ResourceLocation dimension() { return dimension; }
    }

    public OpenKeePadScreenPacket(InteractionHand hand, int bondCount, List<SlotInfo> slots) {
        this.hand = hand;
        this.bondCount = bondCount;
        // List.copyOf makes an unmodifiable copy, so callers of getSlots cannot change the
        // packet's slots; it also throws NullPointerException for a null entry.
        this.slots = List.copyOf(slots);
    }

    public InteractionHand getHand() { return hand; }
    public List<SlotInfo> getSlots() { return slots; }

    /**
     * Wire layout: hand, bond count, slot count, then for each slot its num, UUID and hasPos, with
     * dimension and position only if hasPos is set. For example, two slots where only the second
     * has a position write 2, then num, UUID, false, then num, UUID, true, dimension, position.
     */
    public static void encode(OpenKeePadScreenPacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.hand);
        buf.m_130130_(msg.bondCount);
        buf.m_130130_(msg.slots.size());
        for (SlotInfo si : msg.slots) {
            buf.m_130130_(si.num());
            buf.m_130077_(si.uuid());
            buf.writeBoolean(si.hasPos());
            if (si.hasPos()) {
                buf.m_130085_(si.dimension());
                buf.m_130064_(si.pos());
            }
        }
    }

    public static OpenKeePadScreenPacket decode(FriendlyByteBuf buf) {
        InteractionHand hand = buf.m_130066_(InteractionHand.class);
        int bondCount = buf.m_130242_();
        int slotCount = buf.m_130242_();
        List<SlotInfo> slots = new ArrayList<>(slotCount);
        for (int i = 0; i < slotCount; i++) {
            int num = buf.m_130242_();
            UUID uuid = buf.m_130259_();
            boolean hasPos = buf.readBoolean();
            ResourceLocation dim = null;
            BlockPos pos = BlockPos.f_121853_;
            if (hasPos) {
                dim = buf.m_130281_();
                pos = buf.m_130135_();
            }
            slots.add(new SlotInfo(num, uuid, hasPos, dim, pos));
        }
        return new OpenKeePadScreenPacket(hand, bondCount, slots);
    }

    public static void handle(OpenKeePadScreenPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> Services.CLIENT.openKeePadScreen(msg));
        c.setPacketHandled(true);
    }
}
