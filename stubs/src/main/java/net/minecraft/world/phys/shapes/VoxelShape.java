// Stand-in for Minecraft 1.20.1's VoxelShape: only what neonsentrykeeper calls. One box, or none.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    public static final VoxelShape EMPTY = new VoxelShape(null), BLOCK = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    private final AABB box;

    public VoxelShape(AABB box) { this.box = box; }
    public AABB m_83215_() {
        if (box == null) throw new UnsupportedOperationException("No bounds for empty shape.");
        return box;
    }
    public boolean m_83281_() { return box == null; }
}
