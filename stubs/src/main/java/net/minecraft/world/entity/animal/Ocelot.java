// Stand-in for Minecraft 1.20.1's Ocelot: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Ocelot extends PathfinderMob {
    public Ocelot(EntityType<? extends Ocelot> type, Level level) { super(type, level); }
}
