// Stand-in for Minecraft 1.20.1's MinecraftServer: only what neonsentrykeeper calls.
package net.minecraft.server;

import net.minecraft.world.level.Level;
import net.minecraft.server.players.PlayerList;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;

public abstract class MinecraftServer {
    public MinecraftServer() {}
    public Iterable<ServerLevel> m_129785_() { return null;}
    public ServerLevel m_129880_(ResourceKey<Level> a0) { return null;}
    public PlayerList m_6846_() { return null;}
}
