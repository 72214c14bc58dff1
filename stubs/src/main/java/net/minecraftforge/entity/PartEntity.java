// Stand-in for Forge 47's PartEntity: only what neonsentrykeeper calls.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends net.minecraft.world.entity.Entity {
    public PartEntity() {}
    public PartEntity(T a0) {}
    public T getParent() { return null;}
}
