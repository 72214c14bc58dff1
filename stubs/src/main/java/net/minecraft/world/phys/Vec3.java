// Stand-in for Minecraft 1.20.1's Vec3: only what neonsentrykeeper calls.
package net.minecraft.world.phys;

import net.minecraft.util.Mth;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) { f_82479_ = x; f_82480_ = y; f_82481_ = z; }
    public static Vec3 m_82498_(float pitch, float yaw) {
        float cy = Mth.m_14089_(-yaw * ((float) Math.PI / 180F) - (float) Math.PI), sy = Mth.m_14031_(-yaw * ((float) Math.PI / 180F) - (float) Math.PI);
        float cp = -Mth.m_14089_(-pitch * ((float) Math.PI / 180F)), sp = Mth.m_14031_(-pitch * ((float) Math.PI / 180F));
        return new Vec3(sy * cp, sp, cy * cp);
    }
    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }
    public double m_82556_() { return f_82479_ * f_82479_ + f_82480_ * f_82480_ + f_82481_ * f_82481_; }
    public double m_82553_() { return Math.sqrt(m_82556_()); }
    public Vec3 m_82541_() { double l = m_82553_(); return l < 1.0E-4 ? f_82478_ : m_82490_(1 / l); }
}
