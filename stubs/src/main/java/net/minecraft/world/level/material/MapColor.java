// Stand-in for Minecraft 1.20.1's MapColor: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;


public class MapColor {
    public MapColor() {}
    public int f_283871_;
}
