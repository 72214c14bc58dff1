// Stand-in for Minecraft 1.20.1's DustColorTransitionOptions: only what neonsentrykeeper calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions implements net.minecraft.core.particles.ParticleOptions {
    public DustColorTransitionOptions() {}
    public DustColorTransitionOptions(Vector3f a0, Vector3f a1, float a2) {}
}
