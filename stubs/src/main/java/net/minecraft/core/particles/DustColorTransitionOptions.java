// Stand-in for Minecraft 1.20.1's DustColorTransitionOptions: only what neonsentrykeeper calls.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public class DustColorTransitionOptions implements ParticleOptions {
    public final Vector3f fromColor, toColor;
    public final float scale;

    public DustColorTransitionOptions(Vector3f fromColor, Vector3f toColor, float scale) { this.fromColor = fromColor; this.toColor = toColor; this.scale = scale; }
}
