// Stand-in for Minecraft 1.20.1's NearestAttackableTargetGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity target;

    /**
     * mustReach is ignored here, while the public goal uses it to require a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = (randomInterval + 1) / 2;
        this.selector = selector == null ? e -> true : selector;
    }
    public boolean m_8036_() {
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        target = mob.nearest(targetType, followDistance(), 4, e -> selector.test(e) && (!mustSee || mob.m_21574_().m_148306_(e)));
        return target != null;
    }
    public void m_8056_() {
        mob.m_6710_(target);
        super.m_8056_();
    }
    public void m_8041_() {
        super.m_8041_();
        target = null;
    }
}
