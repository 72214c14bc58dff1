// Stand-in for Minecraft 1.20.1's ServerLevelAccessor: only what neonsentrykeeper calls.
package net.minecraft.world.level;

public interface ServerLevelAccessor extends LevelAccessor {
}
