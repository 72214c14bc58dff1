// Stand-in for Forge 47's SimpleChannel: only what neonsentrykeeper calls. Sends cross encoded, at once.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Runs each message through an encode and decode in memory and calls its handler at once on the
 * calling thread, looked up by message class with id and direction ignored; send reaches only the
 * local player, unlike Forge, which delivers over the network.
 */
public class SimpleChannel {
    public final ResourceLocation name;
    public final Map<Class<?>, MessageBuilder<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) { return new MessageBuilder<>(this, type, id, direction); }

    public <MSG> void sendToServer(MSG message) {
        Minecraft mc = Minecraft.m_91087_();
        deliver(message, mc.singleplayerServer.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        ServerPlayer player = (ServerPlayer) target.target.get();
        if (player.m_20148_().equals(Minecraft.m_91087_().f_91074_.m_20148_())) deliver(message, null);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender) {
        MessageBuilder<M> m = (MessageBuilder<M>) messages.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Invalid message " + message.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        m.encoder.accept(message, buf);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        m.handler.accept(m.decoder.apply(buf), () -> context);
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        public final Class<MSG> type;
        public final int id;
        public final NetworkDirection direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<MSG> encoder(BiConsumer<MSG, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }
        public MessageBuilder<MSG> decoder(Function<FriendlyByteBuf, MSG> decoder) { this.decoder = decoder; return this; }
        public MessageBuilder<MSG> consumerNetworkThread(BiConsumer<MSG, Supplier<NetworkEvent.Context>> handler) { this.handler = handler; return this; }
        public void add() { channel.messages.put(type, this); }
    }
}
