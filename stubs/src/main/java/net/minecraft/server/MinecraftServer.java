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
        Minecraft mc = Minecraft.m_91087_();
        ServerPlayer player = mc.f_91074_ == null ? null : playerList.m_11259_(mc.f_91074_.m_20148_());
        if (player != null) follow(mc.f_91074_, player);
        mc.tick();
    }

    public ServerPlayer joinPlayer(String name) {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(this, m_129880_(Level.f_46428_), new GameProfile(uuid, name));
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
    }

    // The player joins its level, and this process's client becomes that player in a mirror of the level.
    private void add(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        playerList.players.add(player);
        level.m_7967_(player);
        if (level.client == null) level.connect(new ClientLevel(level.m_46472_()));
        LocalPlayer local = new LocalPlayer(level.client, player.m_36316_(), player.m_150109_());
        local.m_20234_(player.m_19879_());
        follow(local, player);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = level.client;
        mc.f_91074_ = local;
        mc.f_91072_ = new MultiPlayerGameMode();
    }

    private static void follow(LocalPlayer local, ServerPlayer player) {
        local.m_146867_();
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        local.m_146922_(player.m_146908_());
        local.m_146926_(player.m_146909_());
    }
}
