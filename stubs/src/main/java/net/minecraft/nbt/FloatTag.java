// Stand-in for Minecraft 1.20.1's FloatTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public record FloatTag(float value) implements NumericTag {
    public byte m_7060_() { return 5; }
    public Number m_8103_() { return value; }
}
