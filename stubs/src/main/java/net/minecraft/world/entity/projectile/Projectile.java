// Stand-in for Minecraft 1.20.1's Projectile: only what neonsentrykeeper calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public abstract class Projectile extends net.minecraft.world.entity.Entity {
    public Projectile() {}
    public void m_5602_(Entity a0) {}
}
