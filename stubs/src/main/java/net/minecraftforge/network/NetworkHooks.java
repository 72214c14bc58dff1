// Stand-in for Forge 47's NetworkHooks: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.game.ClientGamePacketListener;
import java.util.function.Consumer;
import net.minecraft.world.entity.Entity;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class NetworkHooks {
    public NetworkHooks() {}
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity a0) { return null;}
    public static void openScreen(ServerPlayer a0, MenuProvider a1, Consumer<FriendlyByteBuf> a2) {}
}
