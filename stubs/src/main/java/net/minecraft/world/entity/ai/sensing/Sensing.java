// Stand-in for Minecraft 1.20.1's Sensing: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) { this.mob = mob; }

    // Eye to eye, no block in between.
    public boolean m_148306_(Entity target) {
        // This is worked out anew on each call, while the public class caches each result until
        // its next tick.
        Vec3 from = new Vec3(mob.m_20185_(), mob.m_20188_(), mob.m_20189_()), to = new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_());
        return target.m_9236_() == mob.m_9236_() && to.m_82549_(from.m_82490_(-1)).m_82553_() <= 128
                && mob.m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)).m_6662_() == HitResult.Type.MISS;
    }
}
