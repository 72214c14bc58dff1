// Stand-in for Minecraft 1.20.1's FlowingFluid: only what neonsentrykeeper calls. Fluids do not flow here.
package net.minecraft.world.level.material;

public abstract class FlowingFluid extends Fluid {
    protected FlowingFluid(int tickDelay) { super(tickDelay); }
    public FluidState m_76068_(boolean falling) { return state; }
}
