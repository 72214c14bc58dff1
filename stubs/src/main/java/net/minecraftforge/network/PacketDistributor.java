// Stand-in for Forge 47's PacketDistributor: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public PacketDistributor() {}
    public static PacketDistributor<ServerPlayer> PLAYER;
    public PacketDistributor.PacketTarget with(Supplier<T> a0) { return null;}
    public static class PacketTarget {
        public PacketTarget() {}
    }
}
