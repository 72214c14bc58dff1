// Stand-in for Minecraft 1.20.1's PlayerList: only what neonsentrykeeper calls.
package net.minecraft.server.players;

import net.minecraft.server.level.ServerPlayer;
import java.util.UUID;

public class PlayerList {
    public PlayerList() {}
    public ServerPlayer m_11259_(UUID a0) { return null;}
}
