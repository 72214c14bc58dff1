// Stand-in for Minecraft 1.20.1's LightningBolt: only what neonsentrykeeper calls. It strikes what stands near it on its first tick (unless visual only), and is gone after two.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }
    public void m_20874_(boolean visualOnly) { this.visualOnly = visualOnly; }
    public void m_8119_() {
        if (life == 2 && !visualOnly && m_9236_() instanceof ServerLevel level) {
            double x = m_20185_(), y = m_20186_(), z = m_20189_();
            for (Entity e : m_9236_().m_6443_(Entity.class, new AABB(x - 3, y - 3, z - 3, x + 3, y + 9, z + 3), e -> e != this && e.m_6084_())) e.m_8038_(level, this);
        }
        if (--life < 0) m_146870_();
    }
}
