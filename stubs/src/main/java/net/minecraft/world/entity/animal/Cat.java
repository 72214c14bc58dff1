// Stand-in for Minecraft 1.20.1's Cat: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.PathfinderMob;

public class Cat extends net.minecraft.world.entity.PathfinderMob {
    public Cat() {}
}
