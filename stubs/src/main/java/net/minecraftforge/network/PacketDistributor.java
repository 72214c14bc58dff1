// Stand-in for Forge 47's PacketDistributor: only what neonsentrykeeper calls.
package net.minecraftforge.network;

import java.util.function.Supplier;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    /**
     * Only holds the supplier, where Forge's target also carries the action that sends to that
     * player.
     */
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(target); }

    public static class PacketTarget {
        public final Supplier<?> target;

        PacketTarget(Supplier<?> target) { this.target = target; }
    }
}
