// Stand-in for Minecraft 1.20.1's MapColor: only what neonsentrykeeper calls.
package net.minecraft.world.level.material;

public final class MapColor {
    public final int f_283871_;

    public MapColor(int col) { f_283871_ = col; }
}
