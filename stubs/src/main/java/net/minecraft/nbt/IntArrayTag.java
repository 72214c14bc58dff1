// Stand-in for Minecraft 1.20.1's IntArrayTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

/**
 * set and add throw UnsupportedOperationException in this stub; Minecraft's IntArrayTag supports
 * both.
 */
public class IntArrayTag extends CollectionTag<IntTag> {
    private final int[] data;

    public IntArrayTag(int[] data) { this.data = data; }
    public byte m_7060_() { return 11; }
    public int[] m_128648_() { return data; }
    public IntTag get(int i) { return new IntTag(data[i]); }
    public int size() { return data.length; }
    public IntArrayTag m_6426_() { return new IntArrayTag(data.clone()); }
}
