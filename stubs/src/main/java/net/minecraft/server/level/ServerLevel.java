// Stand-in for Minecraft 1.20.1's ServerLevel: only what neonsentrykeeper calls.
package net.minecraft.server.level;

import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.server.MinecraftServer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.ServerLevelAccessor;
import java.util.UUID;

public class ServerLevel extends net.minecraft.world.level.Level implements net.minecraft.world.level.ServerLevelAccessor {
    public ServerLevel() {}
    public MinecraftServer m_7654_() { return null;}
    public <T extends ParticleOptions> int m_8767_(T a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { return 0;}
    public Entity m_8791_(UUID a0) { return null;}
    public DimensionDataStorage m_8895_() { return null;}
}
