// Stand-in for Minecraft 1.20.1's EntityDataSerializers: only what neonsentrykeeper calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

public class EntityDataSerializers {
    public EntityDataSerializers() {}
    public static EntityDataSerializer<Byte> f_135027_;
    public static EntityDataSerializer<Integer> f_135028_;
    public static EntityDataSerializer<Float> f_135029_;
    public static EntityDataSerializer<Boolean> f_135035_;
    public static EntityDataSerializer<Optional<UUID>> f_135041_;
}
