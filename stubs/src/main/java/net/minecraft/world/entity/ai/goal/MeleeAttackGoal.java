// Stand-in for Minecraft 1.20.1's MeleeAttackGoal: only what neonsentrykeeper calls. Straight at the target, a hit every 20 ticks in reach.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private int ticksUntilNextAttack;

    /**
     * The last argument is ignored here, while the public goal uses it to keep chasing a target it
     * cannot see.
     */
    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }
    public void m_8056_() { ticksUntilNextAttack = 0; }
    public boolean m_183429_() { return true; }
    public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        if (target == null) return;
        mob.lookAt(target.m_20185_(), target.m_20188_(), target.m_20189_());
        double reach = mob.m_20205_() * 2 * mob.m_20205_() * 2 + target.m_20205_();
        if (mob.m_20280_(target) > reach) mob.walkTowards(target.m_20185_(), target.m_20189_(), speedModifier);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        if (mob.m_20280_(target) <= reach && ticksUntilNextAttack <= 0) {
            ticksUntilNextAttack = 20;
            mob.m_7327_(target);
        }
    }
}
