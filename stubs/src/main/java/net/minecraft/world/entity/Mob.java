// Stand-in for Minecraft 1.20.1's Mob: only what neonsentrykeeper calls.
package net.minecraft.world.entity;

import java.util.Comparator;
import java.util.function.Predicate;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(), f_21346_ = new GoalSelector();
    private final Sensing sensing = new Sensing(this);
    private LivingEntity target;
    private boolean noAi, persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.f_46443_) m_8099_();
    }

    /**
     * The public builder also adds attack knockback; this stub adds only the follow range of 16.
     */
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16); }
    protected void m_8099_() {}
    public boolean m_21525_() { return noAi; }
    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public Sensing m_21574_() { return sensing; }
    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) { this.target = target; }
    protected boolean m_6785_(double distance) { return true; }
    /**
     * Hands back the spawn data untouched, whereas the public mob also gives itself a random
     * follow-range bonus and may make itself left-handed.
     */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) { return data; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS; }
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * Only the attack damage attribute is dealt here; the public attack also applies knockback,
     * enchantment bonuses and fire.
     */
    public boolean m_7327_(Entity target) { return target.m_6469_(new DamageSource(this, this), (float) m_21133_(Attributes.f_22281_)); }

    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("NoAI", noAi);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        noAi = tag.m_128471_("NoAI");
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }

    protected boolean isEffectiveAi() { return !noAi; }
    // Full goal evaluation every other tick; in between only the goals that ask for every tick.
    protected void serverAiStep() {
        boolean full = (m_9236_().m_46467_() + m_19879_()) % 2 == 0 || f_19797_ <= 1;
        f_21346_.tick(full);
        f_21345_.tick(full);
    }

    // Plain stand-ins for navigation and look control: a straight step, an instant turn.
    public void walkTowards(double x, double z, double speedModifier) {
        double dx = x - m_20185_(), dz = z - m_20189_(), distance = Math.sqrt(dx * dx + dz * dz);
        if (distance < 1.0E-4) return;
        double step = Math.min(distance, speedModifier * m_21133_(Attributes.f_22279_));
        m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90);
        f_20883_ = m_146908_();
        move(new Vec3(dx / distance * step, 0, dz / distance * step));
    }
    public void lookAt(double x, double y, double z) {
        double dx = x - m_20185_(), dy = y - m_20188_(), dz = z - m_20189_();
        f_20885_ = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
        m_146926_((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
    public <T extends LivingEntity> T nearest(Class<T> type, double range, double rangeY, Predicate<? super T> predicate) {
        AABB box = m_20191_();
        AABB area = new AABB(box.f_82288_ - range, box.f_82289_ - rangeY, box.f_82290_ - range, box.f_82291_ + range, box.f_82292_ + rangeY, box.f_82293_ + range);
        return m_9236_().m_6443_(type, area, e -> e != this && e.m_6084_() && m_20280_(e) <= range * range && predicate.test(e)).stream()
                .min(Comparator.comparingDouble(this::m_20280_)).orElse(null);
    }
}
