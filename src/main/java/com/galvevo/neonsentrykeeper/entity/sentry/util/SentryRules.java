/*
 * Placement checks for sentries. One turns a clicked block face into the block the sentry's feet
 * will occupy. Another tests that the ground under a square around those feet is sturdy on top,
 * holds no fluid and has empty collision above. checkSpawnRules applies the 5x5 form as the spawn
 * predicate.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.util;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SentryRules {
    private SentryRules() {}

    /**
     * A radius of 2 spans dx and dz from -2 to 2, giving 25 ground blocks.
     */
    public static final int PLATFORM_RADIUS = 2; // 5x5

    public static BlockPos computeFeetPosForClick(LevelAccessor level, BlockPos clicked, Direction face) {
        BlockState state = level.m_8055_(clicked);
        // A clicked block with an empty collision shape becomes the feet block itself; otherwise
        // the feet go in the neighbour on the clicked face.
        BlockPos base = state.m_60812_(level, clicked).m_83281_() ? clicked : clicked.m_121945_(face);
        // Only reached when the clicked block has no collision; clicking its top face moves the
        // feet one further up.
        if (base.equals(clicked) && face == Direction.UP) base = base.m_7494_();
        return base;
    }

    public static boolean hasFlat5x5(LevelAccessor level, BlockPos feetPos) {
        return hasFlatPlatform(level, feetPos, PLATFORM_RADIUS, true, true);
    }

    public static boolean hasFlatPlatform(
            LevelAccessor level,
            BlockPos feetPos,
            int radius,
            boolean requireAirAbove,
            boolean disallowFluids
    ) {
        // Only the layer directly below the feet and the feet layer above it are examined; nothing
        // higher is checked.
        BlockPos groundY = feetPos.m_7495_();
        // Returns on the first failing column. Radius 0 checks a single column, and a negative
        // radius skips the loops and returns true.
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                BlockPos p = groundY.m_7918_(dx, 0, dz);
                BlockState s = level.m_8055_(p);

                // ground needs a sturdy top face
                if (!s.m_60783_(level, p, Direction.UP)) return false;
                if (disallowFluids && !s.m_60819_().m_76178_()) return false;

                if (requireAirAbove) {
                    BlockPos a = p.m_7494_();
                    VoxelShape shape = level.m_8055_(a).m_60812_(level, a);
                    if (!shape.m_83281_()) return false;
                }
            }
        }
        return true;
    }

    // Spawn placement predicate: requires a flat 5x5 platform
    public static <T extends SentryEntity> boolean checkSpawnRules(
            EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random
    ) {
        // pos is treated as the feet position, so the ground checked is the layer below it.
        return hasFlat5x5(level, pos);
    }
}
