// Stand-in for Minecraft 1.20.1's FluidState: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;


public class FluidState {
    public FluidState() {}
    public Fluid m_76152_() { return null;}
    public boolean m_76178_() { return false;}
}
