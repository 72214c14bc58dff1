// Stand-in for Minecraft 1.20.1's Entity: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.core.BlockPos;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraftforge.common.extensions.IForgeEntity;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.util.RandomSource;
import net.minecraft.network.syncher.SynchedEntityData;
import java.util.UUID;
import net.minecraft.world.phys.Vec3;

public abstract class Entity extends net.minecraftforge.common.capabilities.CapabilityProvider<net.minecraft.world.entity.Entity> implements net.minecraftforge.common.extensions.IForgeEntity {
    public Entity() {}
    public double f_19790_;
    public double f_19791_;
    public double f_19792_;
    public boolean f_19794_;
    public int f_19797_;
    public SynchedEntityData f_19804_;
    public boolean f_19812_;
    public double f_19854_;
    public double f_19855_;
    public double f_19856_;
    public float f_19859_;
    public float f_19860_;
    protected boolean m_142391_() { return false;}
    public void m_142687_(Entity.RemovalReason a0) {}
    public void m_146867_() {}
    public void m_146870_() {}
    public float m_146908_() { return 0f;}
    public float m_146909_() { return 0f;}
    public void m_146922_(float a0) {}
    public void m_146926_(float a0) {}
    public int m_19879_() { return 0;}
    public ItemEntity m_19983_(ItemStack a0) { return null;}
    public boolean m_20142_() { return false;}
    public boolean m_20145_() { return false;}
    public UUID m_20148_() { return null;}
    public BlockPos m_20183_() { return null;}
    public Vec3 m_20184_() { return null;}
    public double m_20185_() { return 0d;}
    public double m_20186_() { return 0d;}
    public double m_20188_() { return 0d;}
    public double m_20189_() { return 0d;}
    public AABB m_20191_() { return null;}
    public float m_20205_() { return 0f;}
    public float m_20206_() { return 0f;}
    public void m_20225_(boolean a0) {}
    public void m_20234_(int a0) {}
    public CompoundTag m_20240_(CompoundTag a0) { return null;}
    public void m_20242_(boolean a0) {}
    public void m_20256_(Vec3 a0) {}
    public void m_20258_(CompoundTag a0) {}
    public double m_20280_(Entity a0) { return 0d;}
    public void m_20334_(double a0, double a1, double a2) {}
    public void m_213846_(Component a0) {}
    public RandomSource m_217043_() { return null;}
    public void m_274367_(float a0) {}
    public Component m_5446_() { return null;}
    public void m_5616_(float a0) {}
    public void m_5618_(float a0) {}
    protected Packet<ClientGamePacketListener> m_5654_() { return null;}
    protected float m_5675_(float a0) { return 0f;}
    protected float m_5686_(float a0) { return 0f;}
    protected boolean m_5829_() { return false;}
    public void m_5997_(double a0, double a1, double a2) {}
    public void m_6027_(double a0, double a1, double a2) {}
    public void m_6034_(double a0, double a1, double a2) {}
    public float m_6080_() { return 0f;}
    public boolean m_6084_() { return false;}
    protected boolean m_6087_() { return false;}
    protected boolean m_6094_() { return false;}
    public EntityType<?> m_6095_() { return null;}
    public InteractionResult m_6096_(Player a0, InteractionHand a1) { return null;}
    public void m_6210_() {}
    public boolean m_6469_(DamageSource a0, float a1) { return false;}
    public boolean m_6673_(DamageSource a0) { return false;}
    protected EntityDimensions m_6972_(Pose a0) { return null;}
    public InteractionResult m_7111_(Player a0, Vec3 a1, InteractionHand a2) { return null;}
    protected void m_7334_(Entity a0) {}
    protected void m_7378_(CompoundTag a0) {}
    protected void m_7380_(CompoundTag a0) {}
    public void m_7678_(double a0, double a1, double a2, float a3, float a4) {}
    public void m_7822_(byte a0) {}
    protected void m_8097_() {}
    public void m_8119_() {}
    public Level m_9236_() { return null;}
    public void onAddedToWorld() {}
    public enum RemovalReason {
        DISCARDED, KILLED;
    }
}
