// Stand-in for Minecraft 1.20.1's ContainerLevelAccess: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;

import java.util.function.BiFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T orElse);

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            // A null result passes through; the public class gives orElse.
            public <T> T m_39299_(BiFunction<Level, BlockPos, T> function, T orElse) { return function.apply(level, pos); }
        };
    }
}
