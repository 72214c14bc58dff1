// Stand-in for Minecraft 1.20.1's Direction: only what neonsentrykeeper calls.
package net.minecraft.core;


public enum Direction {
    NORTH, UP;
    public Direction m_122424_() { return null;}
}
