// Stand-in for Minecraft 1.20.1's TargetGoal: the shared keep-target rules of the target goals.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(java.util.EnumSet.of(Flag.TARGET));
    }
    protected double followDistance() { return mob.m_21133_(Attributes.f_22277_); }
    /**
     * The public rule also drops a target on the mob's own team or an invulnerable player; this
     * stub does not.
     */
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > followDistance() * followDistance()) return false;
        if (mustSee) unseenTicks = mob.m_21574_().m_148306_(target) ? 0 : unseenTicks + 1;
        if (unseenTicks > 30) return false;
        mob.m_6710_(target);
        return true;
    }
    public void m_8056_() { unseenTicks = 0; }
    public void m_8041_() { mob.m_6710_(null); }
}
