// Stand-in for Minecraft 1.20.1's StringTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
    public byte m_7060_() { return 8; }
}
