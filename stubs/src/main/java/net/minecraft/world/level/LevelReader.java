// Stand-in for Minecraft 1.20.1's LevelReader: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public interface LevelReader extends BlockAndTintGetter {
    boolean m_45786_(Entity entity);
    default boolean m_46749_(BlockPos pos) { return true; }
    boolean m_46861_(BlockPos pos);
}
