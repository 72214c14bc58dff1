// Stand-in for Minecraft 1.20.1's FlowingFluid: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;


public abstract class FlowingFluid extends net.minecraft.world.level.material.Fluid {
    public FlowingFluid() {}
    public FluidState m_76068_(boolean a0) { return null;}
}
