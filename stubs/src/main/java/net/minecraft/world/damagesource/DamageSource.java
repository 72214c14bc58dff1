// Stand-in for Minecraft 1.20.1's DamageSource: only what neonsentrykeeper calls. Damage types are not modelled.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity directEntity, causingEntity;

    public DamageSource(Entity directEntity, Entity causingEntity) {
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }
    public Entity m_7640_() { return directEntity; }
    public Entity m_7639_() { return causingEntity; }
}
