// Stand-in for Minecraft 1.20.1's LivingEntity: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final AttributeSupplier attributes;
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public int f_20916_, f_20919_;
    protected int invulnerableTime;
    private float lastHurt;
    protected boolean dead;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = EntityAttributeCreationEvent.supplierFor(type);
        m_21153_(m_21233_());
    }

    public static AttributeSupplier.Builder m_21183_() {
        // Minecraft's base set also has armor toughness, plus Forge's extra attributes.
        return new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20).m_22268_(Attributes.f_22278_, 0).m_22268_(Attributes.f_22279_, 0.7).m_22268_(Attributes.f_22284_, 0);
    }
    public double m_21133_(Attribute attribute) { return attributes.m_22245_(attribute); }
    public float m_21223_() { return f_19804_.m_135370_(DATA_HEALTH_ID); }
    public void m_21153_(float health) { f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0, Math.min(health, m_21233_()))); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    public boolean m_21224_() { return m_21223_() <= 0; }
    public boolean m_6084_() { return super.m_6084_() && !m_21224_(); }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public int m_21213_() { return lastHurtByMobTimestamp; }

    protected void m_8097_() { f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F); }
    protected void m_7380_(CompoundTag tag) { tag.m_128350_("Health", m_21223_()); }
    protected void m_7378_(CompoundTag tag) { if (tag.m_128425_("Health", 99)) m_21153_(tag.m_128457_("Health")); }

    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_(); }
    // Mobs here hold nothing; Player reads its inventory.
    public ItemStack m_21205_() { return ItemStack.f_41583_; }
    public ItemStack m_21206_() { return ItemStack.f_41583_; }
    public HumanoidArm m_5737_() { return HumanoidArm.RIGHT; }
    public float m_6080_() { return f_20885_; }
    public void m_5616_(float yHeadRot) { f_20885_ = yHeadRot; }
    public void m_5618_(float yBodyRot) { f_20883_ = yBodyRot; }
    protected SoundEvent m_5592_() { return null; }
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    /**
     * Unlike Minecraft, no Forge attack, hurt or damage events fire, and absorption, potions and
     * enchantments play no part.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().f_46443_ || m_21224_()) return false;
        boolean fresh = invulnerableTime <= 10;
        if (!fresh) {
            if (amount <= lastHurt) return false;
            actuallyHurt(amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            invulnerableTime = 20;
            actuallyHurt(amount);
            f_20916_ = 10;
        }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            lastHurtByMob = living;
            lastHurtByMobTimestamp = f_19797_;
        }
        if (fresh && attacker != null) m_147240_(0.4, attacker.m_20185_() - m_20185_(), attacker.m_20189_() - m_20189_());
        SoundEvent sound = m_21224_() ? m_5592_() : m_7975_(source);
        if (fresh && sound != null) m_5496_(sound, 1, 1);
        if (m_21224_()) m_6667_(source);
        return true;
    }
    private void actuallyHurt(float amount) {
        double armor = m_21133_(Attributes.f_22284_);
        // Minecraft's armor formula with toughness taken as zero, applied here even to damage that
        // bypasses armor.
        m_21153_(m_21223_() - amount * (1 - (float) Math.min(20, Math.max(armor / 5, armor - amount / 2)) / 25));
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        f_19812_ = true;
        Vec3 motion = m_20184_(), push = new Vec3(x, 0, z).m_82541_().m_82490_(strength);
        m_20334_(motion.f_82479_ / 2 - push.f_82479_, onGround ? Math.min(0.4, motion.f_82480_ / 2 + strength) : motion.f_82480_, motion.f_82481_ / 2 - push.f_82481_);
    }

    /**
     * No Forge death event, no loot table and no experience drops here; only the m_7472_ hook
     * runs.
     */
    public void m_6667_(DamageSource source) {
        if (m_213877_() || dead) return;
        dead = true;
        if (!m_9236_().f_46443_) m_7472_(source, 0, lastHurtByMob instanceof Player);
        m_9236_().m_7605_(this, (byte) 3);
    }
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {}

    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (f_20916_ > 0) f_20916_--;
        if (invulnerableTime > 0) invulnerableTime--;
        if (m_21224_()) {
            if (++f_20919_ >= 20 && !m_9236_().f_46443_) m_142687_(RemovalReason.KILLED);
        } else if (!m_9236_().f_46443_ && isEffectiveAi()) {
            serverAiStep();
            m_7023_(Vec3.f_82478_);
        }
    }
    protected boolean isEffectiveAi() { return true; }
    protected void serverAiStep() {}

    // Plain travel: the delta movement moves the entity, then gravity and drag act on it.
    public void m_7023_(Vec3 input) {
        move(m_20184_());
        Vec3 motion = m_20184_();
        // 0.546 is Minecraft's default 0.6 block friction times 0.91, used here on every ground;
        // the input vector and block slipperiness are ignored.
        double drag = onGround ? 0.546 : 0.91;
        m_20334_(motion.f_82479_ * drag, (motion.f_82480_ - (m_20068_() ? 0 : 0.08)) * 0.98, motion.f_82481_ * drag);
    }
    protected void m_7324_(Entity other) {}
}
