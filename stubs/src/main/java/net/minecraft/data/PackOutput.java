// Stand-in for Minecraft 1.20.1's PackOutput: only what neonsentrykeeper calls.
package net.minecraft.data;


public class PackOutput {
    public PackOutput() {}
}
