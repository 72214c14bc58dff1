// Stand-in for Minecraft 1.20.1's RandomSource: only what neonsentrykeeper calls.
package net.minecraft.util;


public interface RandomSource {
    default boolean m_188499_() { return false;}
    default double m_188500_() { return 0d;}
    default float m_188501_() { return 0f;}
    default long m_188505_() { return 0;}
    static RandomSource m_216327_() { return null;}
    default double m_216328_(double a0, double a1) { return 0d;}
    default int m_216332_(int a0, int a1) { return 0;}
    static RandomSource m_216335_(long a0) { return null;}
}
