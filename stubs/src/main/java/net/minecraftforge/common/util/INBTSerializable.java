// Stand-in for Forge 47's INBTSerializable: only what neonsentrykeeper calls.
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    default void deserializeNBT(T nbt) {}
    default T serializeNBT() { return null;}
}
