// Stand-in for Minecraft 1.20.1's LevelReader: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelReader extends net.minecraft.world.level.BlockAndTintGetter {
    default boolean m_45786_(Entity a0) { return false;}
    default boolean m_46749_(BlockPos a0) { return false;}
    default boolean m_46861_(BlockPos a0) { return false;}
}
