// Stand-in for Minecraft 1.20.1's AABB: only what neonsentrykeeper calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class AABB {
    public AABB() {}
    public AABB(BlockPos a0) {}
    public AABB(double a0, double a1, double a2, double a3, double a4, double a5) {}
    public double f_82288_;
    public double f_82289_;
    public double f_82290_;
    public double f_82291_;
    public double f_82292_;
    public double f_82293_;
    public AABB m_82363_(double a0, double a1, double a2) { return null;}
    public Vec3 m_82399_() { return null;}
}
