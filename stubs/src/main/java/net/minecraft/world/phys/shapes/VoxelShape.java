// Stand-in for Minecraft 1.20.1's VoxelShape: only what neonsentrykeeper calls.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public abstract class VoxelShape {
    public VoxelShape() {}
    public AABB m_83215_() { return null;}
    public boolean m_83281_() { return false;}
}
