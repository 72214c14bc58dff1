// Stand-in for Minecraft 1.20.1's ParticleTypes: only what neonsentrykeeper calls.
package net.minecraft.core.particles;


public class ParticleTypes {
    public ParticleTypes() {}
    public static SimpleParticleType f_123808_;
    public static SimpleParticleType f_175830_;
}
