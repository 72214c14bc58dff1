// Stand-in for Forge 47's Capability: only what neonsentrykeeper calls.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    public final String name;
    boolean registered;

    Capability(String name) { this.name = name; }

    public boolean isRegistered() { return registered; }
}
