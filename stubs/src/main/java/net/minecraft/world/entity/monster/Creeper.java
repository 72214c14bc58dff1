// Stand-in for Minecraft 1.20.1's Creeper: only what neonsentrykeeper calls. Goals come from subclasses.
package net.minecraft.world.entity.monster;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private static final EntityDataAccessor<Integer> DATA_SWELL_DIR = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Boolean> DATA_IS_POWERED = SynchedEntityData.m_135353_(Creeper.class, EntityDataSerializers.f_135035_);
    /**
     * These are fixed here, while the public creeper reads both from its saved Fuse and
     * ExplosionRadius keys.
     */
    private static final int MAX_SWELL = 30, EXPLOSION_RADIUS = 3;
    private int oldSwell, swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }

    public static AttributeSupplier.Builder m_32318_() { return Monster.m_33035_().m_22268_(Attributes.f_22279_, 0.25); }
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_SWELL_DIR, -1);
        f_19804_.m_135372_(DATA_IS_POWERED, false);
    }
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (m_7090_()) tag.m_128379_("powered", true);
    }
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_19804_.m_135381_(DATA_IS_POWERED, tag.m_128471_("powered"));
    }
    public boolean m_7090_() { return f_19804_.m_135370_(DATA_IS_POWERED); }
    public int m_32310_() { return f_19804_.m_135370_(DATA_SWELL_DIR); }
    public void m_32283_(int dir) { f_19804_.m_135381_(DATA_SWELL_DIR, dir); }
    public float m_32320_(float partialTick) { return (oldSwell + (swell - oldSwell) * partialTick) / (MAX_SWELL - 2); }
    public boolean m_7327_(Entity target) { return true; }
    public void m_8038_(ServerLevel level, LightningBolt bolt) {
        super.m_8038_(level, bolt);
        f_19804_.m_135381_(DATA_IS_POWERED, true);
    }

    public void m_8119_() {
        if (m_6084_()) {
            oldSwell = swell;
            swell = Math.max(0, swell + m_32310_());
            if (swell >= MAX_SWELL) {
                swell = MAX_SWELL;
                if (!m_9236_().f_46443_) {
                    dead = true;
                    // Unlike the public creeper, this leaves no lingering cloud of its active
                    // effects, and no ignited flag starts the swell.
                    m_9236_().explode(this, m_20185_(), m_20186_(), m_20189_(), EXPLOSION_RADIUS * (m_7090_() ? 2 : 1));
                    m_146870_();
                }
            }
        }
        super.m_8119_();
    }
}
