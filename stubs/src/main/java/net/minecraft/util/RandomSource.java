// Stand-in for Minecraft 1.20.1's RandomSource: only what neonsentrykeeper calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    boolean m_188499_();
    double m_188500_();
    float m_188501_();
    long m_188505_();
    int m_188503_(int bound);
    default double m_216328_(double center, double deviation) { return center + deviation * (m_188500_() - m_188500_()); }
    default int m_216332_(int min, int max) { return m_188503_(max - min + 1) + min; }

    static RandomSource m_216327_() { return m_216335_(new Random().nextLong()); }
    static RandomSource m_216335_(long seed) {
        Random r = new Random(seed);
        return new RandomSource() {
            public boolean m_188499_() { return r.nextBoolean(); }
            public double m_188500_() { return r.nextDouble(); }
            public float m_188501_() { return r.nextFloat(); }
            public long m_188505_() { return r.nextLong(); }
            public int m_188503_(int bound) { return r.nextInt(bound); }
        };
    }
}
