// Stand-in for Minecraft 1.20.1's IntTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public record IntTag(int value) implements NumericTag {
    public byte m_7060_() { return 3; }
    public Number m_8103_() { return value; }
}
