// Stand-in for Minecraft 1.20.1's ContainerLevelAccess: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    static ContainerLevelAccess m_39289_(Level a0, BlockPos a1) { return null;}
}
