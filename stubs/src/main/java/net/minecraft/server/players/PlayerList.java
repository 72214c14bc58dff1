// Stand-in for Minecraft 1.20.1's PlayerList: only what neonsentrykeeper calls.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    public final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, CompoundTag> playerData = new HashMap<>();

    public ServerPlayer m_11259_(UUID uuid) {
        for (ServerPlayer p : players) if (p.m_20148_().equals(uuid)) return p;
        return null;
    }

    // Plumbing: a player's data kept at logout and read back when the same player joins, as the player data files are.
    public void save(ServerPlayer player) { playerData.put(player.m_20148_(), player.m_20240_(new CompoundTag())); }
    public void load(ServerPlayer player) {
        CompoundTag tag = playerData.get(player.m_20148_());
        if (tag != null) player.m_20258_(tag);
    }
}
