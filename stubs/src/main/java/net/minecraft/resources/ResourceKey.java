// Stand-in for Minecraft 1.20.1's ResourceKey: only what neonsentrykeeper calls.
package net.minecraft.resources;


public class ResourceKey<T> {
    public ResourceKey() {}
    public ResourceLocation m_135782_() { return null;}
}
