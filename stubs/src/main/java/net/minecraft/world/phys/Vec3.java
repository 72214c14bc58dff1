// Stand-in for Minecraft 1.20.1's Vec3: only what neonsentrykeeper calls.
package net.minecraft.world.phys;


public class Vec3 {
    public Vec3() {}
    public Vec3(double a0, double a1, double a2) {}
    public static Vec3 f_82478_;
    public double f_82479_;
    public double f_82480_;
    public double f_82481_;
    public Vec3 m_82490_(double a0) { return null;}
    public static Vec3 m_82498_(float a0, float a1) { return null;}
    public Vec3 m_82520_(double a0, double a1, double a2) { return null;}
    public Vec3 m_82541_() { return null;}
    public Vec3 m_82549_(Vec3 a0) { return null;}
    public double m_82553_() { return 0d;}
    public double m_82556_() { return 0d;}
}
