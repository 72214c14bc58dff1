// Stand-in for Minecraft 1.20.1's BlockPos: only what neonsentrykeeper calls.
package net.minecraft.core;


public class BlockPos extends net.minecraft.core.Vec3i {
    public BlockPos() {}
    public long m_121878_() { return 0;}
    public static BlockPos f_121853_;
    public BlockPos m_121945_(Direction a0) { return null;}
    public BlockPos m_7494_() { return null;}
    public BlockPos m_7495_() { return null;}
    public BlockPos m_7918_(int a0, int a1, int a2) { return null;}
    public BlockPos m_7949_() { return null;}
}
