// Stand-in for Minecraft 1.20.1's Mth: only what neonsentrykeeper calls.
package net.minecraft.util;

public class Mth {
    private static final float[] SIN = new float[65536];
    static { for (int i = 0; i < SIN.length; i++) SIN[i] = (float) Math.sin(i * Math.PI * 2 / 65536); }

    public static float m_14031_(float v) { return SIN[(int) (v * 10430.378F) & 65535]; }
    public static float m_14089_(float v) { return SIN[(int) (v * 10430.378F + 16384.0F) & 65535]; }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    public static int m_14167_(float v) { int i = (int) v; return v > i ? i + 1 : i; }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static int m_14045_(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }
    public static float m_14118_(float a, float b) { return m_14177_(b - a); }
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    public static float m_14189_(float delta, float start, float end) { return start + delta * m_14177_(end - start); }
    public static double m_14185_(double v) { return v - Math.floor(v); }
}
