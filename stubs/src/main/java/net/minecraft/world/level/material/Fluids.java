// Stand-in for Minecraft 1.20.1's Fluids: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;


public class Fluids {
    public Fluids() {}
    public static FlowingFluid f_76193_;
}
