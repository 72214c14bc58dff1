// Stand-in for Minecraft 1.20.1's ServerPlayer: only what neonsentrykeeper calls.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    public ServerPlayer() {}
    public MinecraftServer f_8924_;
    public ServerLevel m_284548_() { return null;}
}
