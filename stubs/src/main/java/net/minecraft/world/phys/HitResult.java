// Stand-in for Minecraft 1.20.1's HitResult: only what neonsentrykeeper calls.
package net.minecraft.world.phys;

import com.mojang.datafixers.types.Type;

public abstract class HitResult {
    public HitResult() {}
    public HitResult.Type m_6662_() { return null;}
    public enum Type {
        BLOCK, MISS;
    }
}
