// Stand-in for Forge 47's EntityAttributeCreationEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }

    // Plumbing (DefaultAttributes): the supplier put for this type, or null.
    public static AttributeSupplier supplierFor(EntityType<?> type) { return SUPPLIERS.get(type); }
}
