// Stand-in for Forge 47's CapabilityManager: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;


public enum CapabilityManager {
    ;
    public static <T> Capability<T> get(CapabilityToken<T> a0) { return null;}
}
