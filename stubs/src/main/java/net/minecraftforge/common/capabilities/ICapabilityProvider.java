// Stand-in for Forge 47's ICapabilityProvider: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;

public interface ICapabilityProvider {
    default <T> LazyOptional<T> getCapability(Capability<T> a0) { return null;}
    default <T> LazyOptional<T> getCapability(Capability<T> a0, Direction a1) { return null;}
}
