// Stand-in for Minecraft 1.20.1's Blocks: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;


public class Blocks {
    public Blocks() {}
    public static Block f_50376_;
}
