// Stand-in for Forge 47's IForgeRegistry: only what neonsentrykeeper calls.
package net.minecraftforge.registries;


public interface IForgeRegistry<V> {
}
