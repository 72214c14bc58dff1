// Stand-in for Forge 47's SpawnPlacementRegisterEvent: only what neonsentrykeeper calls.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.eventbus.api.Event;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.entity.SpawnPlacements;
import com.mojang.datafixers.types.Type;

public class SpawnPlacementRegisterEvent extends net.minecraftforge.eventbus.api.Event {
    public SpawnPlacementRegisterEvent() {}
    public <T extends Entity> void register(EntityType<T> a0, SpawnPlacements.Type a1, Heightmap.Types a2, SpawnPlacements.SpawnPredicate<T> a3, SpawnPlacementRegisterEvent.Operation a4) {}
    public enum Operation {
        REPLACE;
    }
}
