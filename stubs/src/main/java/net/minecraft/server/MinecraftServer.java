// Stand-in for Minecraft 1.20.1's MinecraftServer: only what neonsentrykeeper calls, and the plumbing a run drives it with (tick, joinPlayer, respawn, logout).
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    public MinecraftServer() {
        // Minecraft's server creates a level for each dimension; here m_129880_ gives null for any
        // but the overworld.
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_));
        Minecraft mc = Minecraft.m_91087_();
        mc.singleplayerServer = this;
        mc.f_91074_ = null;
        mc.f_91073_ = null;
    }

    public Iterable<ServerLevel> m_129785_() { return levels.values(); }
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public PlayerList m_6846_() { return playerList; }

    public void tick() {
        for (ServerLevel level : levels.values()) level.tick();
        Minecraft.m_91087_().tick();
    }

    public ServerPlayer joinPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, m_129880_(Level.f_46428_), new GameProfile(uuid, name));
        // Every join and respawn lands at this fixed point, not at the level's spawn position as
        // in Minecraft.
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        playerList.load(player);
        add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public ServerPlayer respawn(ServerPlayer old) {
        remove(old);
        ServerPlayer player = new ServerPlayer(this, m_129880_(Level.f_46428_), old.m_36316_());
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        // Always posted as a death clone, and no respawn event follows, unlike Minecraft's player
        // list.
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
        add(player);
        return player;
    }

    public void logout(ServerPlayer player) {
        playerList.save(player);
        remove(player);
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ != null && mc.f_91074_.m_20148_().equals(player.m_20148_())) {
            mc.f_91074_ = null;
            mc.f_91073_ = null;
        }
    }

    private void remove(ServerPlayer player) {
        playerList.players.remove(player);
        player.m_142687_(Entity.RemovalReason.DISCARDED);
        player.m_284548_().entities.remove(player);
        player.m_284548_().untrack(player);
    }

    // The player joins its level, and this process's client becomes that player (its client copy) in a mirror of the level.
    private void add(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        playerList.players.add(player);
        level.m_7967_(player);
        if (level.client == null) level.connect(new ClientLevel(level.m_46472_()));
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level.client;
        mc.f_91074_ = (LocalPlayer) level.clientCopies.get(player);
        mc.f_91072_ = new MultiPlayerGameMode();
    }
}
