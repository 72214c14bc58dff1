// Stand-in for Minecraft 1.20.1's Creeper: only what neonsentrykeeper calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Creeper extends net.minecraft.world.entity.monster.Monster {
    public Creeper() {}
    public Creeper(EntityType<? extends Creeper> a0, Level a1) {}
    public static AttributeSupplier.Builder m_32318_() { return null;}
    public float m_32320_(float a0) { return 0f;}
    public boolean m_7090_() { return false;}
}
