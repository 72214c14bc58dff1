// Stand-in for Minecraft 1.20.1's Tag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
    int TAG_INT_ARRAY = 11;

    byte m_7060_();
    default Tag m_6426_() { return this; }
}
