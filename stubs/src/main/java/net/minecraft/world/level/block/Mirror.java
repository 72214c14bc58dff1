// Stand-in for Minecraft 1.20.1's Mirror: only what neonsentrykeeper calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;

public enum Mirror {
    ;
    public Rotation m_54846_(Direction a0) { return null;}
}
