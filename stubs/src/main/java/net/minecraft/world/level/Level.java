// Stand-in for Minecraft 1.20.1's Level: only what neonsentrykeeper calls.
package net.minecraft.world.level;

import net.minecraft.world.phys.AABB;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.Entity;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.player.Player;
import java.util.function.Predicate;
import net.minecraft.util.RandomSource;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class Level implements net.minecraft.world.level.LevelAccessor {
    public Level() {}
    public static ResourceKey<Level> f_46428_;
    public RandomSource f_46441_;
    public boolean f_46443_;
    public RandomSource m_213780_() { return null;}
    public long m_46467_() { return 0;}
    public boolean m_46470_() { return false;}
    public ResourceKey<Level> m_46472_() { return null;}
    public boolean m_46961_(BlockPos a0, boolean a1) { return false;}
    public void m_5594_(Player a0, BlockPos a1, SoundEvent a2, SoundSource a3, float a4, float a5) {}
    public void m_6263_(Player a0, double a1, double a2, double a3, SoundEvent a4, SoundSource a5, float a6, float a7) {}
    public <T extends Entity> List<T> m_6443_(Class<T> a0, AABB a1, Predicate<? super T> a2) { return null;}
    public Entity m_6815_(int a0) { return null;}
    public void m_7106_(ParticleOptions a0, double a1, double a2, double a3, double a4, double a5, double a6) {}
    public void m_7260_(BlockPos a0, BlockState a1, BlockState a2, int a3) {}
    public void m_7605_(Entity a0, byte a1) {}
    public boolean m_7967_(Entity a0) { return false;}
}
