/*
 * Keeps, in world save data tied to the overworld, a set of sentry ids per player whose bonds
 * should be removed. Entries are added while a player may be away and are taken out all at once by
 * drain, which the login handler calls. load and m_7176_ convert the map to and from a list of
 * player entries, each holding its sentry id list.
 */
package com.galvevo.neonsentrykeeper.capability;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public final class SentryBondOfflineQueue extends SavedData {
    private static final String DATA_NAME = "neonsentrykeeper_bond_offline_queue";

    /**
     * Each set holds distinct ids, so queuing the same sentry twice for a player keeps only one
     * entry.
     */
    private final Map<UUID, Set<UUID>> pendingByPlayerId = new HashMap<>();

    public static SentryBondOfflineQueue get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        // Throws IllegalStateException when the overworld is absent, so callers get either an
        // instance or an exception.
        if (overworld == null) throw new IllegalStateException("Overworld missing");
        return overworld.m_8895_().m_164861_(SentryBondOfflineQueue::load, SentryBondOfflineQueue::new, DATA_NAME);
    }

    public static SentryBondOfflineQueue load(CompoundTag tag) {
        SentryBondOfflineQueue data = new SentryBondOfflineQueue();
        ListTag entries = tag.m_128437_("entries", net.minecraft.nbt.Tag.TAG_COMPOUND);
        for (net.minecraft.nbt.Tag t : entries) {
            CompoundTag entry = (CompoundTag) t;
            UUID player = entry.m_128342_("player");
            ListTag list = entry.m_128437_("sentries", net.minecraft.nbt.Tag.TAG_INT_ARRAY);
            Set<UUID> ids = new HashSet<>();
            for (net.minecraft.nbt.Tag idTag : list) {
                ids.add(NbtUtils.m_129233_(idTag));
            }
            // A player appearing twice in the list keeps only the last entry's ids.
            data.pendingByPlayerId.put(player, ids);
        }
        return data;
    }

    @NotNull
    @Override
    public CompoundTag m_7176_(@NotNull CompoundTag out) {
        ListTag entries = new ListTag();
        for (var e : pendingByPlayerId.entrySet()) {
            CompoundTag ct = new CompoundTag();
            ct.m_128362_("player", e.getKey());
            ListTag list = new ListTag();
            for (UUID id : e.getValue()) {
                list.add(NbtUtils.m_129226_(id));
            }
            ct.m_128365_("sentries", list);
            entries.add(ct);
        }
        out.m_128365_("entries", entries);
        return out;
    }

    public void enqueue(UUID playerId, UUID sentryId) {
        pendingByPlayerId.computeIfAbsent(playerId, k -> new HashSet<>()).add(sentryId);
        m_77762_();
    }

    public Set<UUID> drain(UUID playerId) {
        // Removing the entry hands the caller the stored set itself and leaves nothing queued for
        // that player; an unknown player gets an empty set and no change is recorded.
        Set<UUID> ids = pendingByPlayerId.remove(playerId);
        if (ids == null) return Collections.emptySet();
        m_77762_();
        return ids;
    }

    public boolean isEmpty() {
        return pendingByPlayerId.isEmpty();
    }
}
