// Stand-in for Forge 47's CapabilityToken: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

public abstract class CapabilityToken<T> {
}
