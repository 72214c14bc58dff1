// Stand-in for Minecraft 1.20.1's Fluid: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public abstract class Fluid {
    public final FluidState state = new FluidState(this);
    private final int tickDelay;

    protected Fluid(int tickDelay) { this.tickDelay = tickDelay; }
    public int m_6718_(LevelReader level) { return tickDelay; }
}
