/*
 * Registers the mod's three entity types (Keeper, Sentry, and a plasma bolt under the id
 * linear_bolt) through one deferred register. Each type is built lazily by a supplier that ends in
 * a string id formed from the mod namespace and the same path used for registration. Two static
 * handlers on the mod event bus then fill in entity attributes for Keeper and Sentry and set
 * natural-spawn placement for Sentry. Both handlers call get() on the registry objects, so
 * register(bus) must already have attached the deferred register before those events fire.
 */
package com.galvevo.neonsentrykeeper.entity;

import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.entity.projectile.PlasmaBoltEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "neonsentrykeeper", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModEntities { private ModEntities() {}

    /**
     * Entries are only queued here; no EntityType exists until the bus attached in register(bus)
     * fires the registry event.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "neonsentrykeeper");

    // Keeper
    public static final RegistryObject<EntityType<Keeper>> KEEPER =
            ENTITY_TYPES.register("keeper",
                    () -> EntityType.Builder.m_20704_(Keeper::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 1.7f)
                            .m_20702_(8)
                            .m_20712_(new ResourceLocation("neonsentrykeeper", "keeper").toString()));

    // Sentry
    public static final RegistryObject<EntityType<SentryEntity>> SENTRY =
            ENTITY_TYPES.register("sentry",
                    () -> EntityType.Builder.<SentryEntity>m_20704_(SentryEntity::new, MobCategory.MISC)
                            .m_20699_(57f / 16f, 33.5f / 16f)
                            .m_20719_()
                            .m_20702_(32)
                            .m_20712_(new ResourceLocation("neonsentrykeeper", "sentry").toString()));

    // Plasma bolt
    public static final RegistryObject<EntityType<PlasmaBoltEntity>> LINEAR_BOLT =
            ENTITY_TYPES.register("linear_bolt",
                    () -> EntityType.Builder.m_20704_(PlasmaBoltEntity::new, MobCategory.MISC)
                            .m_20699_(0.25f, 0.25f)
                            .m_20702_(64)
                            .m_20717_(1)
                            .m_20712_(new ResourceLocation("neonsentrykeeper", "linear_bolt").toString()));

    // Attributes
    @SubscribeEvent
    public static void onAttributes(EntityAttributeCreationEvent e) {
        // Keeper has no attribute builder of its own; it reuses the one Creeper exposes, so its
        // base stats follow the vanilla creeper's.
        e.put(KEEPER.get(), Creeper.m_32318_().m_22265_());
        e.put(SENTRY.get(), SentryEntity.createAttributes().m_22265_());
    }

    // Natural-spawn rules for Sentry
    @SubscribeEvent
    public static void onSpawnPlacements(SpawnPlacementRegisterEvent e) {
        // REPLACE discards any placement rule already registered for SENTRY instead of combining
        // with it, so checkTurretSpawnRules alone decides natural spawns.
        e.register(SENTRY.get(),
                SpawnPlacements.Type.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                SentryEntity::checkTurretSpawnRules,
                SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * Call once from mod construction with the mod event bus; if it is skipped, the types never
     * register and every get() above fails.
     */
    public static void register(IEventBus bus) { ENTITY_TYPES.register(bus); }
}
