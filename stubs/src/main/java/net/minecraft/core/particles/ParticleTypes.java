// Stand-in for Minecraft 1.20.1's ParticleTypes: only what neonsentrykeeper calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType f_123808_ = new SimpleParticleType();
    public static final SimpleParticleType f_175830_ = new SimpleParticleType();
}
