// Stand-in for Minecraft 1.20.1's FloatGoal: only what neonsentrykeeper calls. In a fluid the mob swims up.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        m_7021_(EnumSet.of(Flag.JUMP));
    }
    public boolean m_8036_() { return !mob.m_9236_().m_6425_(mob.m_20183_()).m_76178_(); }
    public boolean m_183429_() { return true; }
    /**
     * Pushes upward directly, where Minecraft's goal jumps through jump control.
     */
    public void m_8037_() { if (mob.m_217043_().m_188501_() < 0.8F) mob.m_5997_(0, 0.04, 0); }
}
