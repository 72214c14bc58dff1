// Stand-in for Minecraft 1.20.1's SpawnPlacements: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import com.mojang.datafixers.types.Type;

public class SpawnPlacements {
    public SpawnPlacements() {}
    public interface SpawnPredicate<T extends Entity> {
        boolean m_217080_(EntityType<T> a0, ServerLevelAccessor a1, MobSpawnType a2, BlockPos a3, RandomSource a4);
    }
    public enum Type {
        ON_GROUND;
    }
}
