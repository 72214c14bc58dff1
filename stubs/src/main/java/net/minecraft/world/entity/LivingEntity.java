// Stand-in for Minecraft 1.20.1's LivingEntity: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends net.minecraft.world.entity.Entity {
    public LivingEntity() {}
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public int f_20916_;
    public int f_20919_;
    protected void m_147240_(double a0, double a1, double a2) {}
    public ItemStack m_21120_(InteractionHand a0) { return null;}
    public ItemStack m_21205_() { return null;}
    public ItemStack m_21206_() { return null;}
    protected SoundEvent m_5592_() { return null;}
    public HumanoidArm m_5737_() { return null;}
    public void m_6667_(DamageSource a0) {}
    public void m_7023_(Vec3 a0) {}
    protected void m_7324_(Entity a0) {}
    protected void m_7472_(DamageSource a0, int a1, boolean a2) {}
    protected SoundEvent m_7975_(DamageSource a0) { return null;}
}
