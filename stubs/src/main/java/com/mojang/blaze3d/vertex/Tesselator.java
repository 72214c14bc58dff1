// Stand-in for Mojang's (Minecraft 1.20.1) Tesselator: only what neonsentrykeeper calls.
package com.mojang.blaze3d.vertex;


public class Tesselator {
    public Tesselator() {}
    public static Tesselator m_85913_() { return null;}
    public BufferBuilder m_85915_() { return null;}
}
