// Stand-in for Minecraft 1.20.1's DamageSources: the factories neonsentrykeeper calls.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269299_(Entity projectile, LivingEntity owner) { return new DamageSource(projectile, owner); }
}
