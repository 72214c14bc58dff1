// Stand-in for Minecraft 1.20.1's AvoidEntityGoal: only what neonsentrykeeper calls. The mob walks 16 blocks straight away from the nearest one in sight.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class AvoidEntityGoal<T extends LivingEntity> extends Goal {
    private final PathfinderMob mob;
    private final Class<T> avoidClass;
    private final float maxDist;
    private final double walkSpeed, sprintSpeed;
    private T toAvoid;
    private double fleeX, fleeZ;

    public AvoidEntityGoal(PathfinderMob mob, Class<T> avoidClass, float maxDist, double walkSpeed, double sprintSpeed) {
        this.mob = mob;
        this.avoidClass = avoidClass;
        this.maxDist = maxDist;
        this.walkSpeed = walkSpeed;
        this.sprintSpeed = sprintSpeed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        toAvoid = mob.nearest(avoidClass, maxDist, 3, e -> mob.m_21574_().m_148306_(e));
        // This succeeds whenever something is seen; the public goal also fails when it finds no
        // flee spot farther from the threat.
        if (toAvoid == null) return false;
        double dx = mob.m_20185_() - toAvoid.m_20185_(), dz = mob.m_20189_() - toAvoid.m_20189_(), d = Math.max(Math.sqrt(dx * dx + dz * dz), 1.0E-4);
        fleeX = mob.m_20185_() + dx / d * 16;
        fleeZ = mob.m_20189_() + dz / d * 16;
        return true;
    }
    public boolean m_8045_() { return Math.abs(mob.m_20185_() - fleeX) + Math.abs(mob.m_20189_() - fleeZ) > 0.5; }
    public void m_8041_() { toAvoid = null; }
    public void m_8037_() { mob.walkTowards(fleeX, fleeZ, mob.m_20280_(toAvoid) < 49 ? sprintSpeed : walkSpeed); }
}
