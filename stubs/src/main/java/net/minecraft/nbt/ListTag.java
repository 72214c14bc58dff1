// Stand-in for Minecraft 1.20.1's ListTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;


public class ListTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.Tag> {
    public ListTag() {}
    public Tag get(int i) { return null; }
    public double m_128772_(int a0) { return 0d;}
    public float m_128775_(int a0) { return 0f;}
    public int size() { return 0;}
}
