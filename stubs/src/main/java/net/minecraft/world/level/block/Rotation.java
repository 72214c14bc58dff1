// Stand-in for Minecraft 1.20.1's Rotation: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Rotation {
    ;
    public Direction m_55954_(Direction a0) { return null;}
}
