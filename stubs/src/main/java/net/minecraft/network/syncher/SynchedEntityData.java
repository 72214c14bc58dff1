// Stand-in for Minecraft 1.20.1's SynchedEntityData: only what neonsentrykeeper calls.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    public SynchedEntityData() {}
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> a0, EntityDataSerializer<T> a1) { return null;}
    public <T> T m_135370_(EntityDataAccessor<T> a0) { return null;}
    public <T> void m_135372_(EntityDataAccessor<T> a0, T a1) {}
    public <T> void m_135381_(EntityDataAccessor<T> a0, T a1) {}
}
