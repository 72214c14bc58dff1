// Stand-in for Minecraft 1.20.1's SwellGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Creeper;

public class SwellGoal extends Goal {
    private final Creeper creeper;
    private LivingEntity target;

    public SwellGoal(Creeper creeper) {
        this.creeper = creeper;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        LivingEntity t = creeper.m_5448_();
        return creeper.m_32310_() > 0 || t != null && creeper.m_20280_(t) < 9;
    }
    /**
     * Does not stop the creeper's navigation first, as Minecraft's SwellGoal does.
     */
    public void m_8056_() { target = creeper.m_5448_(); }
    public void m_8041_() { target = null; }
    public boolean m_183429_() { return true; }
    public void m_8037_() {
        boolean close = target != null && creeper.m_20280_(target) <= 49 && creeper.m_21574_().m_148306_(target);
        creeper.m_32283_(close ? 1 : -1);
    }
}
