// Stand-in for Minecraft 1.20.1's SimpleParticleType: only what neonsentrykeeper calls.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
