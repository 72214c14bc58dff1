// Stand-in for Minecraft 1.20.1's ByteTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public record ByteTag(byte value) implements NumericTag {
    public byte m_7060_() { return 1; }
    public Number m_8103_() { return value; }
}
