// Stand-in for Minecraft 1.20.1's Cat: only what neonsentrykeeper calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Cat extends PathfinderMob {
    public Cat(EntityType<? extends Cat> type, Level level) { super(type, level); }
}
