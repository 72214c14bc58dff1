// Stand-in for Minecraft 1.20.1's Goat: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal.goat;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Goat extends PathfinderMob {
    public Goat(EntityType<? extends Goat> type, Level level) { super(type, level); }
}
