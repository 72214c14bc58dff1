// Stand-in for Minecraft 1.20.1's Mob: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends net.minecraft.world.entity.LivingEntity {
    public Mob() {}
    public GoalSelector f_21345_;
    public GoalSelector f_21346_;
    public boolean m_21525_() { return false;}
    public void m_21530_() {}
    public static AttributeSupplier.Builder m_21552_() { return null;}
    public void m_21557_(boolean a0) {}
    public Sensing m_21574_() { return null;}
    public LivingEntity m_5448_() { return null;}
    protected InteractionResult m_6071_(Player a0, InteractionHand a1) { return null;}
    public SpawnGroupData m_6518_(ServerLevelAccessor a0, DifficultyInstance a1, MobSpawnType a2, SpawnGroupData a3, CompoundTag a4) { return null;}
    public void m_6710_(LivingEntity a0) {}
    protected boolean m_6785_(double a0) { return false;}
    protected void m_8099_() {}
}
