// Stand-in for Forge 47's SimpleChannel: only what neonsentrykeeper calls.
package net.minecraftforge.network.simple;

import java.util.function.BiConsumer;
import net.minecraft.network.FriendlyByteBuf;
import java.util.function.Function;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import java.util.function.Supplier;

public class SimpleChannel {
    public SimpleChannel() {}
    public <M> SimpleChannel.MessageBuilder<M> messageBuilder(Class<M> a0, int a1, NetworkDirection a2) { return null;}
    public <MSG> void send(PacketDistributor.PacketTarget a0, MSG a1) {}
    public <MSG> void sendToServer(MSG a0) {}
    public static class MessageBuilder<MSG> {
        public MessageBuilder() {}
        public void add() {}
        public SimpleChannel.MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG,Supplier<NetworkEvent.Context>> a0) { return null;}
        public SimpleChannel.MessageBuilder<MSG> decoder(Function<FriendlyByteBuf,MSG> a0) { return null;}
        public SimpleChannel.MessageBuilder<MSG> encoder(BiConsumer<MSG,FriendlyByteBuf> a0) { return null;}
    }
}
