// Stand-in for Minecraft 1.20.1's DifficultyInstance: only what neonsentrykeeper calls.
package net.minecraft.world;


public class DifficultyInstance {
    public DifficultyInstance() {}
}
