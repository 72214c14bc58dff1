// Stand-in for Minecraft 1.20.1's SavedData: only what neonsentrykeeper calls.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

public abstract class SavedData {
    public SavedData() {}
    protected CompoundTag m_7176_(CompoundTag a0) { return null;}
    public void m_77762_() {}
}
