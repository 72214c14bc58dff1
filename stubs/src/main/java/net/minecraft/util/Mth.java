// Stand-in for Minecraft 1.20.1's Mth: only what neonsentrykeeper calls.
package net.minecraft.util;


public class Mth {
    public Mth() {}
    public static float m_14031_(float a0) { return 0f;}
    public static float m_14036_(float a0, float a1, float a2) { return 0f;}
    public static int m_14045_(int a0, int a1, int a2) { return 0;}
    public static float m_14089_(float a0) { return 0f;}
    public static float m_14118_(float a0, float a1) { return 0f;}
    public static int m_14167_(float a0) { return 0;}
    public static float m_14177_(float a0) { return 0f;}
    public static float m_14179_(float a0, float a1, float a2) { return 0f;}
    public static double m_14185_(double a0) { return 0d;}
    public static float m_14189_(float a0, float a1, float a2) { return 0f;}
    public static float m_14116_(float a0) { return 0f;}
}
