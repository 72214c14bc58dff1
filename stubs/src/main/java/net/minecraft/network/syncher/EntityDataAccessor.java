// Stand-in for Minecraft 1.20.1's EntityDataAccessor: only what neonsentrykeeper calls.
package net.minecraft.network.syncher;

public class EntityDataAccessor<T> {
    public final EntityDataSerializer<T> serializer;

    public EntityDataAccessor(EntityDataSerializer<T> serializer) { this.serializer = serializer; }
}
