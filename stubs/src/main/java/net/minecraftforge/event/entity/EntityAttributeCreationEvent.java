// Stand-in for Forge 47's EntityAttributeCreationEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.entity.LivingEntity;

public class EntityAttributeCreationEvent extends net.minecraftforge.eventbus.api.Event {
    public EntityAttributeCreationEvent() {}
    public void put(EntityType<? extends LivingEntity> a0, AttributeSupplier a1) {}
}
