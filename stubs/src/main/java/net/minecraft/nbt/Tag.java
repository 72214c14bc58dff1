// Stand-in for Minecraft 1.20.1's Tag: only what neonsentrykeeper calls.
package net.minecraft.nbt;


public interface Tag {
    public static int TAG_COMPOUND = 0;
    public static int TAG_INT_ARRAY = 0;
}
