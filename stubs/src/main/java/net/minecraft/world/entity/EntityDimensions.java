// Stand-in for Minecraft 1.20.1's EntityDimensions: only what neonsentrykeeper calls.
package net.minecraft.world.entity;


public class EntityDimensions {
    public EntityDimensions() {}
    public static EntityDimensions m_20398_(float a0, float a1) { return null;}
}
