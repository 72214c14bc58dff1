// Stand-in for Minecraft 1.20.1's IntTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;


public class IntTag implements net.minecraft.nbt.Tag {
    public IntTag() {}
}
