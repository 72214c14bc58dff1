// Stand-in for Minecraft 1.20.1's WaterAvoidingRandomStrollGoal: only what neonsentrykeeper calls. Now and then a straight walk to a spot within 10 blocks that has ground.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final PathfinderMob mob;
    private final double speedModifier;
    private double wantedX, wantedZ;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        m_7021_(EnumSet.of(Flag.MOVE));
    }
    public boolean m_8036_() {
        if (mob.m_217043_().m_188503_(60) != 0) return false;
        wantedX = mob.m_20185_() + mob.m_217043_().m_216332_(-10, 10);
        wantedZ = mob.m_20189_() + mob.m_217043_().m_216332_(-10, 10);
        return !mob.m_9236_().m_8055_(new BlockPos((int) Math.floor(wantedX), (int) Math.floor(mob.m_20186_()) - 1, (int) Math.floor(wantedZ))).m_60795_(); // ground to stand on
    }
    public boolean m_8045_() { return Math.abs(mob.m_20185_() - wantedX) + Math.abs(mob.m_20189_() - wantedZ) > 0.5; }
    public void m_8037_() { mob.walkTowards(wantedX, wantedZ, speedModifier); }
}
