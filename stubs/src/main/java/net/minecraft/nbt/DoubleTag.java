// Stand-in for Minecraft 1.20.1's DoubleTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public record DoubleTag(double value) implements NumericTag {
    public byte m_7060_() { return 6; }
    public Number m_8103_() { return value; }
}
