// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    private final Mob mob;
    private final Class<? extends LivingEntity> lookAtType;
    private final float lookDistance;
    private LivingEntity lookAt;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.mob = mob;
        this.lookAtType = lookAtType;
        this.lookDistance = lookDistance;
        m_7021_(EnumSet.of(Flag.LOOK));
    }
    public boolean m_8036_() {
        // Ignores the mob's current target, which Minecraft looks at in place of the nearest
        // match.
        if (mob.m_217043_().m_188501_() >= 0.02F) return false;
        lookAt = mob.nearest(lookAtType, lookDistance, 3, e -> true);
        return lookAt != null;
    }
    public boolean m_8045_() { return lookAt.m_6084_() && mob.m_20280_(lookAt) <= lookDistance * lookDistance && lookTime > 0; }
    public void m_8056_() { lookTime = 40 + mob.m_217043_().m_188503_(40); }
    public void m_8041_() { lookAt = null; }
    public void m_8037_() {
        mob.lookAt(lookAt.m_20185_(), lookAt.m_20188_(), lookAt.m_20189_());
        lookTime--;
    }
}
