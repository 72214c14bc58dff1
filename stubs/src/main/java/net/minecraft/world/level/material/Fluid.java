// Stand-in for Minecraft 1.20.1's Fluid: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public abstract class Fluid {
    public Fluid() {}
    public int m_6718_(LevelReader a0) { return 0;}
}
