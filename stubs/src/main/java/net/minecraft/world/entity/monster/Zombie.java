// Stand-in for Minecraft 1.20.1's Zombie: a plain hostile mob for runs to aim at (the mod never names it).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(EntityType<? extends Zombie> type, Level level) { super(type, level); }
}
