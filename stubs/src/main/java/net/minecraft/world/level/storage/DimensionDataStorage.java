// Stand-in for Minecraft 1.20.1's DimensionDataStorage: only what neonsentrykeeper calls.
package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;
import java.util.function.Function;
import net.minecraft.world.level.saveddata.SavedData;
import java.util.function.Supplier;

public class DimensionDataStorage {
    public DimensionDataStorage() {}
    public <T extends SavedData> T m_164861_(Function<CompoundTag,T> a0, Supplier<T> a1, String a2) { return null;}
}
