/*
 * Holds one player's sentry bonds as a map from sentry id to a number from 1 to 12, with no number
 * shared by two bonds. New bonds take the lowest free number. copyFrom rebuilds the map from
 * another bond set, keeping its numbers where it can. The NBT methods save and reload id-number
 * pairs, repairing bad numbers, and can also read an older list of bare ids.
 */
package com.galvevo.neonsentrykeeper.capability;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.util.INBTSerializable;

public class PlayerSentryBonds implements IPlayerSentryBonds, INBTSerializable<CompoundTag> {

    private final Map<UUID, Integer> bondsBySentryId = new HashMap<>();
    private static final int MAX_BONDS = 12;

    @Override public boolean isBonded(UUID sentryId) { return bondsBySentryId.containsKey(sentryId); }

    @Override
    public void addBond(UUID sentryId) {
        if (bondsBySentryId.containsKey(sentryId)) return;
        // Example: with 1, 2 and 4 taken, the new bond gets 3; with all twelve taken, the bond is
        // silently dropped.
        int n = lowestFree();
        if (n == -1) return; // cap reached
        bondsBySentryId.put(sentryId, n);
    }

    @Override public void removeBond(UUID sentryId) { bondsBySentryId.remove(sentryId); }
    @Override public Set<UUID> all() { return Set.copyOf(bondsBySentryId.keySet()); }

    @Override
    public OptionalInt numberOf(UUID sentryId) {
        Integer i = bondsBySentryId.get(sentryId);
        return i == null ? OptionalInt.empty() : OptionalInt.of(i);
    }

    @Override
    public boolean isNumberInUse(int number) {
        return bondsBySentryId.containsValue(number);
    }

    @Override
    public boolean setNumber(UUID sentryId, int number) {
        if (!bondsBySentryId.containsKey(sentryId)) return false;
        if (number < 1 || number > MAX_BONDS) return false;
        // A bond asking for its own current number also gets false, since that number counts as in
        // use.
        if (isNumberInUse(number)) return false;
        bondsBySentryId.put(sentryId, number);
        return true;
    }

    @Override
    public void copyFrom(IPlayerSentryBonds other) {
        bondsBySentryId.clear();
        // Keep the other side's numbers where possible; unnumbered or clashing bonds get the lowest free one
        List<UUID> ids = new ArrayList<>(other.all());
        // Numbered bonds go first in ascending order, unnumbered ones last, and ties are broken by
        // the id string. Example: A→2, B→2, C→none gives 2 to whichever of A and B sorts first, 1
        // to the other, and 3 to C.
        ids.sort(Comparator.comparingInt((UUID u) -> other.numberOf(u).orElse(Integer.MAX_VALUE))
                .thenComparing(UUID::toString));
        for (UUID id : ids) {
            int desired = other.numberOf(id).orElse(-1);
            if (desired >= 1 && desired <= MAX_BONDS && !isNumberInUse(desired)) {
                bondsBySentryId.put(id, desired);
                continue;
            }
            // Takes the lowest free number; once twelve are placed, the bond is dropped.
            addBond(id);
        }
    }

    private int lowestFree() {
        for (int i = 1; i <= MAX_BONDS; i++) if (!isNumberInUse(i)) return i;
        return -1;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag out = new CompoundTag();
        ListTag list = new ListTag();
        for (Map.Entry<UUID, Integer> e : bondsBySentryId.entrySet()) {
            CompoundTag t = new CompoundTag();
            t.m_128362_("Sentry", e.getKey());
            t.m_128405_("Num", e.getValue());
            list.add(t);
        }
        out.m_128365_("Bonds", list);
        out.m_128405_("Fmt", 2); // format marker
        return out;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        bondsBySentryId.clear();
        // new format first
        ListTag list = nbt.m_128437_("Bonds", 10);
        // The older bare-id layout is tried only when no compound entries were found.
        if (!list.isEmpty()) {
            Set<Integer> seen = new HashSet<>();
            for (net.minecraft.nbt.Tag tag : list) {
                CompoundTag t = (CompoundTag) tag;
                // Entries without a sentry id are skipped and claim no number.
                if (!t.m_128403_("Sentry")) continue;
                UUID id = t.m_128342_("Sentry");
                int n = t.m_128451_("Num");
                // Example: Num values 5, 5, 0 load as 5, 1, 2; entries beyond twelve get -1 and
                // are dropped.
                if (n < 1 || n > MAX_BONDS || seen.contains(n)) n = pickLowestExcluding(seen);
                if (n != -1) {
                    bondsBySentryId.put(id, n);
                    seen.add(n);
                }
            }
            return;
        }

        // backward compatibility with old ListTag<UUID>
        ListTag legacy = nbt.m_128437_("Bonds", 11); // 11 = IntArray for UUIDs
        if (!legacy.isEmpty()) {
            Set<Integer> seen = new HashSet<>();
            for (net.minecraft.nbt.Tag tag : legacy) {
                UUID id = NbtUtils.m_129233_(tag); // reads from IntArray tag
                // Old entries carry no numbers, so they get 1, 2, 3 and so on in list order,
                // stopping at twelve.
                int n = pickLowestExcluding(seen);
                if (n == -1) break;
                bondsBySentryId.put(id, n);
                seen.add(n);
            }
        }
    }

    private int pickLowestExcluding(Set<Integer> used) {
        for (int i = 1; i <= MAX_BONDS; i++) if (!used.contains(i)) return i;
        return -1;
    }
}
