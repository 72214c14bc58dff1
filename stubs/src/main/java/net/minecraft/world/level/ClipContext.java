// Stand-in for Minecraft 1.20.1's ClipContext: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    final Vec3 from, to;

    /**
     * Ignores the block, fluid and entity arguments, which vanilla uses.
     */
    public ClipContext(Vec3 from, Vec3 to, ClipContext.Block block, ClipContext.Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
    }

    public enum Block {
        COLLIDER;
    }

    public enum Fluid {
        NONE;
    }
}
