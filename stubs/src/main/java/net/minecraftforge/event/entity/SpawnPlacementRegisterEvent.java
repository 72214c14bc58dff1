// Stand-in for Forge 47's SpawnPlacementRegisterEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

public class SpawnPlacementRegisterEvent extends Event {
    public static final Map<EntityType<?>, SpawnPlacements.SpawnPredicate<?>> PREDICATES = new HashMap<>();

    public <T extends Entity> void register(EntityType<T> type, SpawnPlacements.Type placement, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Keeps only the predicate, always replacing; placement, heightmap and operation are
        // ignored.
        PREDICATES.put(type, predicate);
    }

    public enum Operation {
        REPLACE
    }
}
