// Stand-in for Minecraft 1.20.1's NbtUtils: only what neonsentrykeeper calls.
package net.minecraft.nbt;

import java.util.UUID;

public class NbtUtils {
    public NbtUtils() {}
    public static IntArrayTag m_129226_(UUID a0) { return null;}
    public static UUID m_129233_(Tag a0) { return null;}
}
