// Stand-in for Minecraft 1.20.1's IntArrayTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;


public class IntArrayTag extends net.minecraft.nbt.CollectionTag<net.minecraft.nbt.IntTag> {
    public IntArrayTag() {}
    public IntTag get(int i) { return null; }
    public int size() { return 0; }
}
