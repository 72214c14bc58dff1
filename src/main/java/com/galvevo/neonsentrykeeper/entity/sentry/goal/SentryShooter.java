/*
 * Fires plasma bolts from a sentry's cannon ports at a target, gated by the sentry being active
 * and not reprogramming, a cooldown, ammo, and line of sight with a short grace window. The owner
 * calls tick() to count the cooldown down and tryShoot(target) to attempt a volley. tryShoot picks
 * one port round-robin through pickNextPort or walks allPortsOrdered, draws one durability point
 * from the plasma cell in inventory slot 1 per bolt through consumeOneAmmo, and spawns each bolt
 * with spawnProjectile. cooldownTicks and nextPortIndex persist under "FireCd" and "NextPortIdx",
 * while lastSeenTick is not saved, so the grace window restarts after a load.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.goal;

import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.projectile.PlasmaBoltEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.entity.sentry.util.SentryPart;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.sound.ModSounds;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Handles firing logic:
 * - Single-shot cycles fire from one port (round-robin), multi-shot cycles fire from all ports in order.
 * - Consumes 1 ammo per bolt.
 * - Uses per-mode damage and speed for spawned projectiles.
 * - Requires line of sight to the target, with a brief grace window.
 */
public class SentryShooter {

    /**
     * Muzzle distance past the port's bounding-box center along the aim direction; muzzlePos adds
     * 0.01 more, so bolts start 0.47 blocks out.
     */
    private static final double MUZZLE_FORWARD = 0.46;
    /**
     * Each axis gets a random offset in [-0.00125, 0.00125) before the direction is renormalized.
     */
    private static final float  AIM_JITTER     = 0.0025f;
    /**
     * Example: last seen at tick 100, a target hidden at tick 104 can still be shot (104 - 100 =
     * 4), but not at tick 105.
     */
    private static final int    LOS_GRACE_TICKS = 4; // tolerate brief LOS loss

    private final SentryEntity sentry;
    private int cooldownTicks   = 0;
    /**
     * Persisted so the rotation resumes after a load; pickNextPort keeps it within 0..2 with a
     * modulo.
     */
    private int nextPortIndex   = 0;      // for single shots: 0-left,1-top,2-right
    /**
     * Integer.MIN_VALUE means the target has never been seen since this instance was created.
     */
    private int lastSeenTick    = Integer.MIN_VALUE;

    public SentryShooter(SentryEntity sentry) {
        this.sentry = sentry;
    }

    public void tick() {
        // Counts down only under the same f_46443_ condition that tryShoot requires, and stops at
        // zero.
        if (!sentry.m_9236_().f_46443_ && cooldownTicks > 0) cooldownTicks--;
    }

    public void save(CompoundTag tag) {
        tag.m_128405_("FireCd", cooldownTicks);
        tag.m_128405_("NextPortIdx", nextPortIndex);
    }

    public void load(CompoundTag tag) {
        // A missing key leaves the current value, which is 0 on a fresh instance.
        if (tag.m_128441_("FireCd")) cooldownTicks = tag.m_128451_("FireCd");
        if (tag.m_128441_("NextPortIdx")) nextPortIndex = tag.m_128451_("NextPortIdx");
    }

    /**
     * Try to fire at 'target'. Mode decides volley behavior.
     * Ammo is consumed per bolt actually fired.
     */
    public void tryShoot(Entity target) {
        // Guards run before any ammo check, so an inactive or reprogramming sentry never touches
        // its cell.
        if (!sentry.isActive() || sentry.m_9236_().f_46443_) return;
        if (sentry.isReprogramming()) return;
        if (cooldownTicks > 0) return;

        // Ammo availability
        int available = sentry.plasmaShotsLeft();
        // plasmaShotsLeft only caps the volley size; consumeOneAmmo can still refuse a bolt, which
        // ends the volley early.
        if (available <= 0) return;

        // Visibility (allow a short grace window)
        boolean losNow = (target instanceof LivingEntity le)
                ? sentry.m_21574_().m_148306_(le)
                : hasLineOfSightTo(target);
        // Recording the tick before the grace check makes the window count from the last tick with
        // real sight.
        if (losNow) lastSeenTick = sentry.f_19797_;
        // long arithmetic so the "never seen" sentinel cannot overflow into the grace window
        boolean visible = losNow || ((long) sentry.f_19797_ - lastSeenTick) <= LOS_GRACE_TICKS;
        // Example: with the sentinel and f_19797_ at 10, the difference is 10 + 2^31, far past 4,
        // so the target counts as hidden.
        if (!visible) return;

        // Mode config
        final FiringMode mode = sentry.getFiringMode();
        final int want = mode.perCycle();         // shots we’d like to fire this time
        // Example: a mode wanting 3 with 2 shots left gives toFire 2, taking the multi-shot branch
        // and firing at most two ports.
        final int toFire = Math.min(want, available);
        if (toFire <= 0) return;


        final float perBoltDamage = mode.boltDamage();
        final float projectileSpeed = mode.projectileSpeed();

        int fired = 0;

        // Only three ports exist, so a mode wanting more than 3 still fires at most 3 bolts per
        // cycle.
        if (toFire <= 1) {
            // Single shot: one port, round-robin
            SentryPart port = pickNextPort();
            // Without any trigger port, nothing is consumed and no cooldown starts, so the next
            // call retries.
            if (port == null) return;

            if (consumeOneAmmo()) {
                spawnProjectile(port, projectileSpeed, perBoltDamage);
                fired = 1;
            } else {
                return;
            }
        } else {
            // Multi-shot: all ports in fixed order (L, top, R)
            SentryPart[] ports = allPortsOrdered();
            for (SentryPart p : ports) {
                if (p == null) continue;
                // Null ports are skipped before this check, so with the left port missing and
                // toFire 2, top and right fire.
                if (fired >= toFire) break;

                if (consumeOneAmmo()) {
                    spawnProjectile(p, projectileSpeed, perBoltDamage);
                    fired++;
                } else {
                    break; // ran out mid-cycle
                }
            }
        }

        // Sound and cooldown follow only a spawned bolt; if none fired, the next call may try
        // again immediately.
        if (fired > 0) {
            playShootSound(mode, fired);
            cooldownTicks = mode.intervalTicks();
        }
    }

    /** Find & consume one bolt from the internal plasma cell. */
    private boolean consumeOneAmmo() {
        // Ammo lives in the cell's damage value: each bolt adds one, and firing stops once damage
        // reaches the maximum, e.g. max 100 at damage 99 allows exactly one more bolt.
        ItemStack cell = sentry.getSentryInventory().m_8020_(1);
        if (!SentryEntity.isPlasmaCell(cell)) return false;
        int dmg = cell.m_41773_();
        int max = cell.m_41776_();
        if (dmg >= max) return false;
        cell.m_41721_(Math.min(max, dmg + 1));
        // m_6596_ is called on the inventory after every change to the cell.
        sentry.getSentryInventory().m_6596_();
        return true;
    }

    /** Returns [left, top, right] using only CANNON_PORT_* parts that are trigger ports. */
    private SentryPart[] allPortsOrdered() {
        // If several trigger parts share a kind, the last one in getParts order is kept.
        SentryPart left = null, top = null, right = null;
        for (Object ob : sentry.getParts()) {
            if (ob instanceof SentryPart p && p.isTriggerPort()) {
                switch (p.kind()) {
                    case CANNON_PORT_L   -> left = p;
                    case CANNON_PORT_TOP -> top = p;
                    case CANNON_PORT_R   -> right = p;
                }
            }
        }
        return new SentryPart[]{ left, top, right };
    }

    /** Cycles LEFT → TOP → RIGHT (for single shots). */
    private SentryPart pickNextPort() {
        SentryPart[] round = new SentryPart[3];
        for (Object ob : sentry.getParts()) {
            if (ob instanceof SentryPart p && p.isTriggerPort()) {
                switch (p.kind()) {
                    case CANNON_PORT_L   -> round[0] = p;
                    case CANNON_PORT_TOP -> round[1] = p;
                    case CANNON_PORT_R   -> round[2] = p;
                }
            }
        }
        // Tries at most three slots, advancing nextPortIndex on each try; e.g. index 1 with top
        // missing checks top, then returns right, leaving the index at 0.
        for (int i = 0; i < round.length; i++) {
            int idx = (nextPortIndex % round.length);
            nextPortIndex = (nextPortIndex + 1) % round.length;
            if (round[idx] != null) return round[idx];
        }
        return null;
    }

    /**
     * Aim comes from the top section's pitch and yaw, not from the target's position.
     */
    private Vec3 forwardDirUnit() {
        return Vec3.m_82498_(sentry.getTopPitchDeg(), sentry.getTopYawDeg()).m_82541_();
    }

    private Vec3 muzzlePos(SentryPart port) {
        Vec3 center = port.m_20191_().m_82399_();
        return center.m_82549_(forwardDirUnit().m_82490_(MUZZLE_FORWARD + 0.01));
    }

    private void spawnProjectile(SentryPart port, float projectileSpeed, float perBoltDamage) {
        Vec3 dir = forwardDirUnit();
        Vec3 start = muzzlePos(port);

        // tiny aim jitter
        double jx = (sentry.m_217043_().m_188500_() - 0.5) * AIM_JITTER;
        double jy = (sentry.m_217043_().m_188500_() - 0.5) * AIM_JITTER;
        double jz = (sentry.m_217043_().m_188500_() - 0.5) * AIM_JITTER;
        // Renormalizing keeps the jitter a pure direction change, so scaling by projectileSpeed
        // below sets the exact speed.
        Vec3 shotDir = new Vec3(dir.f_82479_ + jx, dir.f_82480_ + jy, dir.f_82481_ + jz).m_82541_();

        PlasmaBoltEntity bolt = new PlasmaBoltEntity(ModEntities.LINEAR_BOLT.get(), sentry.m_9236_());
        bolt.m_5602_(sentry);
        bolt.setSpeed(projectileSpeed);
        bolt.setDamage(Math.max(0f, perBoltDamage)); // per-bolt damage from mode

        // Converts the direction to degrees; e.g. (0, 0, 1) gives atan2(1, 0) = 90, minus 90 = yaw
        // 0, and straight up (0, 1, 0) gives pitch -90.
        float yaw   = (float)(Math.atan2(shotDir.f_82481_, shotDir.f_82479_) * (180.0/Math.PI)) - 90f;
        float pitch = (float)(-Math.atan2(shotDir.f_82480_, Math.sqrt(shotDir.f_82479_ * shotDir.f_82479_ + shotDir.f_82481_ * shotDir.f_82481_)) * (180.0/Math.PI));

        bolt.m_7678_(start.f_82479_, start.f_82480_, start.f_82481_, yaw, pitch);
        // Velocity is the unit shot direction times the mode's speed.
        bolt.m_20256_(shotDir.m_82490_(projectileSpeed));
        bolt.f_19812_ = true;

        sentry.m_9236_().m_7967_(bolt);
        sentry.markShot(port.kind());
    }

    /**
     * Used for non-living targets: a ray from the sentry's x, m_20188_(), z to the centre of the
     * target's box, stopped by block colliders and ignoring fluids; sight exists only when nothing
     * is hit.
     */
    private boolean hasLineOfSightTo(Entity target) {
        Vec3 eye = new Vec3(sentry.m_20185_(), sentry.m_20188_(), sentry.m_20189_());
        Vec3 to = target.m_20191_().m_82399_();
        return sentry.m_9236_().m_45547_(new ClipContext(
                eye, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, sentry)
        ).m_6662_() == HitResult.Type.MISS;
    }

    /** Play firing SFX per mode/shots. */
    private void playShootSound(FiringMode mode, int fired) {
        RandomSource rand = sentry.m_217043_();
        float volume = mode.soundVolume();
        // Non-burst pitch is pitchBase plus a random fraction in [0, 1) of pitchJitter.
        float pitch  = mode.pitchBase() + sentry.m_217043_().m_188501_() * mode.pitchJitter();


        // BURST: louder, lower-pitch sound
        if (mode == FiringMode.BURST) {

            // BURST discards the mode's volume and pitch and draws a second random value for its
            // own pitch range of 0.84 to 0.90.
            volume = 2.0f ;
            pitch  = 0.84f + rand.m_188501_() * 0.06f;

            // Example: fired 3 gives 2.0 + 0.15 * 2 = 2.3; the 3.0 cap is first reached at fired
            // 8.
            volume = Math.min(3.0f, volume + 0.15f * Math.max(0, fired - 1));
        }


        sentry.m_9236_().m_6263_(
                null,
                sentry.m_20185_(), sentry.m_20186_(), sentry.m_20189_(),
                ModSounds.SHOOTING.get(),
                SoundSource.HOSTILE,
                volume,
                pitch
        );
    }
}
