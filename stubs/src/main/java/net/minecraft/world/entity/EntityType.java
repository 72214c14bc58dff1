// Stand-in for Minecraft 1.20.1's EntityType: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public class EntityType<T extends Entity> {
    public EntityType() {}
    public static EntityType<LightningBolt> f_20465_;
    public static EntityType<Creeper> f_20558_;
    public static ResourceLocation m_20613_(EntityType<?> a0) { return null;}
    public T m_20615_(Level a0) { return null;}
    public static Optional<EntityType<?>> m_20632_(String a0) { return null;}
    public MobCategory m_20674_() { return null;}
    public Component m_20676_() { return null;}
    public static class Builder<T extends Entity> {
        public Builder() {}
        public EntityType.Builder<T> m_20699_(float a0, float a1) { return null;}
        public EntityType.Builder<T> m_20702_(int a0) { return null;}
        public static <T extends Entity> EntityType.Builder<T> m_20704_(EntityType.EntityFactory<T> a0, MobCategory a1) { return null;}
        public EntityType<T> m_20712_(String a0) { return null;}
        public EntityType.Builder<T> m_20717_(int a0) { return null;}
        public EntityType.Builder<T> m_20719_() { return null;}
    }
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> a0, Level a1);
    }
}
