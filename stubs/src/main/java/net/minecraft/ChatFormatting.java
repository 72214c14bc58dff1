// Stand-in for Minecraft 1.20.1's ChatFormatting: only what neonsentrykeeper calls.
package net.minecraft;

public enum ChatFormatting {
    AQUA, DARK_AQUA, DARK_GRAY, GRAY, RED;
}
