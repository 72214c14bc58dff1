// Stand-in for Minecraft 1.20.1's ClipContext: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.Vec3;

public class ClipContext {
    public ClipContext() {}
    public ClipContext(Vec3 a0, Vec3 a1, ClipContext.Block a2, ClipContext.Fluid a3, Entity a4) {}
    public enum Block {
        COLLIDER;
    }
    public enum Fluid {
        NONE;
    }
}
