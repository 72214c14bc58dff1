/*
 * Gives each player entity its own bond store: the capability lookup hands out that store, and
 * saving or loading the player's NBT goes straight to the store's own serialize methods.
 */
package com.galvevo.neonsentrykeeper.capability;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public class PlayerSentryBondsProvider implements ICapabilitySerializable<CompoundTag> {

    public static final ResourceLocation KEY =
            new ResourceLocation("neonsentrykeeper", "player_sentry_bonds");

    private final PlayerSentryBonds bonds = new PlayerSentryBonds();
    /**
     * Created once, so every lookup returns the same wrapper over the same store.
     */
    private final LazyOptional<IPlayerSentryBonds> bondsOptional = LazyOptional.of(() -> bonds);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> capability, Direction side) {
        // Any other capability gets an empty result, and the side argument is ignored.
        return capability == ModCapabilities.PLAYER_SENTRY_BONDS ? bondsOptional.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return bonds.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        bonds.deserializeNBT(nbt);
    }
}
