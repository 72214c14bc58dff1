// Stand-in for Minecraft 1.20.1's Ocelot: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;

public class Ocelot extends net.minecraft.world.entity.PathfinderMob {
    public Ocelot() {}
}
