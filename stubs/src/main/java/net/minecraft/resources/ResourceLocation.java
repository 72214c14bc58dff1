// Stand-in for Minecraft 1.20.1's ResourceLocation: only what neonsentrykeeper calls.
package net.minecraft.resources;


public class ResourceLocation implements Comparable<net.minecraft.resources.ResourceLocation> {
    public ResourceLocation() {}
    public int compareTo(ResourceLocation o) { return 0; }
    public ResourceLocation(String a0) {}
    public ResourceLocation(String a0, String a1) {}
    public String m_135815_() { return null;}
    public static ResourceLocation m_135820_(String a0) { return null;}
    public String m_135827_() { return null;}
}
