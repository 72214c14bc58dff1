package com.galvevo.neonsentrykeeper.capability;

import java.util.OptionalInt;
import java.util.Set;
import java.util.UUID;

public interface IPlayerSentryBonds {
    boolean isBonded(UUID sentryId);

    void addBond(UUID sentryId);

    /** Adds a bond and returns the assigned number (1..12). Default falls back to -1. */
    default int addBondAndReturnNumber(UUID sentryId) {
        addBond(sentryId);
        return numberOf(sentryId).orElse(-1);
    }

    /** Returns the assigned number if bonded, or empty if not. */
    default OptionalInt numberOf(UUID sentryId) {
        return OptionalInt.empty();
    }

    /** Returns true if the given number 1..12 is currently used by any active bond. */
    default boolean isNumberInUse(int number) {
        return false;
    }

    /**
     * Sets the number for an existing bond if unused and 1..12.
     * @return true if the number was updated.
     */
    default boolean setNumber(UUID sentryId, int number) {
        return false;
    }

    void removeBond(UUID sentryId);

    Set<UUID> all();

    default int count() { return all().size(); }

    void copyFrom(IPlayerSentryBonds other);
}
