// Stand-in for Forge 47's NetworkEvent: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent extends net.minecraftforge.eventbus.api.Event {
    public NetworkEvent() {}
    public static class Context {
        public Context() {}
        public CompletableFuture<Void> enqueueWork(Runnable a0) { return null;}
        public ServerPlayer getSender() { return null;}
        public void setPacketHandled(boolean a0) {}
    }
}
