/*
 * Moves the bolt by hand after the base projectile tick, splitting one tick of travel along its
 * motion direction into eight equal sub-steps. On the server, each sub-step first looks for a
 * hittable entity in the bolt's box and then for a block on the segment just travelled. The first
 * hit of either kind discards the bolt. Only the first listed entity takes damage, credited to the
 * owner when the owner is living. The client only moves its own copy.
 */
package com.galvevo.neonsentrykeeper.entity.projectile;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import java.util.List;

/** Straight-flying plasma bolt: no gravity, no drag, a fixed life. */
public class PlasmaBoltEntity extends Projectile {
    private static final int LIFE_TICKS = 40;
    private static final int STEPS = 8; // collision sub-steps per tick

    /**
     * Blocks travelled per tick; it stays 1.0 unless setSpeed is called.
     */
    private float speed = 1.0F;
    private float damage = 4.0F;

    public PlasmaBoltEntity(EntityType<? extends PlasmaBoltEntity> type, Level level) {
        super(type, level);
    }

    public void setSpeed(float speed) { this.speed = speed; }
    public void setDamage(float damage) { this.damage = damage; }

    /** 0 at birth, 1 when its life ends. */
    public float lifeFrac(float partialTick) {
        // At tick 19 with partial tick 0.5 this gives 19.5 / 40 = 0.4875; from 40 ticks on it
        // stays at 1.
        return Mth.m_14036_((this.f_19797_ + partialTick) / LIFE_TICKS, 0.0F, 1.0F);
    }

    @Override
    protected void m_8097_() {}

    @Override
    public void m_8119_() {
        super.m_8119_();
        Level level = this.m_9236_();
        if (level.f_46443_) speed = (float) this.m_20184_().m_82553_(); // the client's copy has its speed only in its motion
        // With a speed of 1.0 each sub-step is 0.125 blocks; a zero motion normalises to zero, so
        // the bolt does not move.
        Vec3 step = this.m_20184_().m_82541_().m_82490_(speed / STEPS);
        for (int i = 0; i < STEPS; i++) {
            Vec3 from = new Vec3(this.m_20185_(), this.m_20186_(), this.m_20189_());
            Vec3 to = from.m_82549_(step);
            this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            if (level.f_46443_) continue;

            // The query runs after the move, so it uses the box at the new sub-step position.
            List<Entity> hit = level.m_6443_(Entity.class, this.m_20191_(), this::canHit);
            if (!hit.isEmpty()) {
                Entity owner = this.m_19749_();
                hit.get(0).m_6469_(this.m_269291_().m_269299_(this, owner instanceof LivingEntity le ? le : null), damage);
                this.m_146870_();
                return;
            }
            if (level.m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
                    .m_6662_() != HitResult.Type.MISS) {
                this.m_146870_();
                return;
            }
        }
        if (this.f_19797_ >= LIFE_TICKS) this.m_146870_();
    }

    // Living things and other multipart bodies, never the shooter nor its parts
    private boolean canHit(Entity e) {
        Entity owner = this.m_19749_();
        if (e == owner || !e.m_6084_()) return false;
        if (e instanceof PartEntity<?> part) return part.getParent() != owner;
        return e instanceof LivingEntity;
    }
}
