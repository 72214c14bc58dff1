// Stand-in for Minecraft 1.20.1's Vec3i: only what neonsentrykeeper calls.
package net.minecraft.core;


public class Vec3i implements Comparable<net.minecraft.core.Vec3i> {
    public Vec3i() {}
    public int compareTo(Vec3i o) { return 0; }
    public int m_123341_() { return 0;}
    public int m_123342_() { return 0;}
    public int m_123343_() { return 0;}
}
