// Stand-in for Minecraft 1.20.1's Goat: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.PathfinderMob;

public class Goat extends net.minecraft.world.entity.PathfinderMob {
    public Goat() {}
}
