// Stand-in for Forge 47's CapabilityProvider: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;


public abstract class CapabilityProvider<B extends ICapabilityProvider> implements net.minecraftforge.common.capabilities.ICapabilityProvider {
    public CapabilityProvider() {}
    public void invalidateCaps() {}
    public void reviveCaps() {}
}
