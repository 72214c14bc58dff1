/*
 * Snapshot of a sentry's configuration for the client. It is built either from a live entity, with
 * online true, its dimension, position and three mode bytes, or as an offline state with null
 * dimension, BlockPos.f_121853_ and zero bytes.
 */
package com.galvevo.neonsentrykeeper.pack.packs;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public record SentryConfigState(UUID id, int number, boolean online,
                                @Nullable ResourceLocation dimension, BlockPos pos,
                                byte sector, byte firing, byte target) {
    public static SentryConfigState fromEntity(int number, SentryEntity se) {
        return new SentryConfigState(
                se.m_20148_(), number, true,
                se.m_9236_().m_46472_().m_135782_(), se.m_20183_(),
                se.getControlSector().toNetwork(),
                se.getFiringMode().toNetwork(),
                se.getTargetMode().toNetwork()
        );
    }

    public static SentryConfigState offline(int number, UUID id) {
        return new SentryConfigState(id, number, false, null, BlockPos.f_121853_, (byte)0, (byte)0, (byte)0);
    }

    @Nullable
    public ResourceLocation dimension() {
        return dimension;
    }
}
