/*
 * Aims a sentry's head at a target and fires once aimed. m_8036_ picks the nearest entity that
 * passes canTarget and the sensing check, and m_8056_ makes that candidate the sentry's target.
 * m_8037_ turns the head on each call and fires within AIMED_DEG. m_8045_ re-runs the same
 * filters, so a target that leaves range, sector or mode ends the goal, and m_8041_ then clears
 * it.
 */
package com.galvevo.neonsentrykeeper.entity.sentry.goal;

import com.galvevo.neonsentrykeeper.entity.keeper.Keeper;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import java.util.EnumSet;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Combat behavior: picks the nearest target its TargetMode allows inside the sector and pitch limits
 * (with line of sight), turns the head onto it and fires once aimed.
 */
public class SentryLookAtGoal extends Goal {

    private static final double MUZZLE_Y = 1.3;      // between the side ports and the top port
    private static final float AIMED_DEG = 2.0F;     // fire when yaw and pitch are this close
    private static final float MIN_STEP_DEG = 0.5F;

    private final SentryEntity sentry;
    private final float range;
    private final float maxStepDeg;   // turn cap (deg/tick)
    private final float smoothing;    // fraction of the remaining error turned per tick
    private LivingEntity candidate;

    public SentryLookAtGoal(SentryEntity sentry, float range, float maxStepDeg, float smoothing) {
        this.sentry = sentry;
        this.range = range;
        this.maxStepDeg = maxStepDeg;
        this.smoothing = smoothing;
        m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (!sentry.isActive() || sentry.isReprogramming()) return false;
        // candidate is reset before each scan, so a failed scan never leaves an earlier entity for
        // m_8056_.
        candidate = null;
        double bestDist = Double.MAX_VALUE;
        AABB area = new AABB(sentry.m_20185_() - range, sentry.m_20186_() - range, sentry.m_20189_() - range,
                sentry.m_20185_() + range, sentry.m_20186_() + range, sentry.m_20189_() + range);
        for (LivingEntity e : sentry.m_9236_().m_6443_(LivingEntity.class, area, this::canTarget)) {
            double d = sentry.m_20280_(e);
            // Because of the && order, the sensing check runs only for entities closer than the
            // best found so far.
            if (d < bestDist && sentry.m_21574_().m_148306_(e)) {
                candidate = e;
                bestDist = d;
            }
        }
        return candidate != null;
    }

    @Override
    public void m_8056_() {
        sentry.m_6710_(candidate);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = sentry.m_5448_();
        return sentry.isActive() && !sentry.isReprogramming() && target != null && canTarget(target)
                && sentry.m_21574_().m_148306_(target);
    }

    @Override
    public void m_8041_() {
        sentry.m_6710_(null);
    }

    @Override
    public void m_8037_() {
        LivingEntity target = sentry.m_5448_();
        if (target == null) return;
        float[] aim = aimAt(target);

        // The step is the remaining error times smoothing, capped at maxStepDeg. With a 40° yaw
        // error, smoothing 0.25 and a 6° cap, this tick turns 6°; at an 8° error it turns 2°. Yaw
        // error goes through m_14118_, while pitch uses a plain difference.
        float yawErr = Math.abs(Mth.m_14118_(sentry.getTopYawDeg(), aim[0]));
        sentry.rotateTopYawTowards(aim[0], Mth.m_14036_(yawErr * smoothing, MIN_STEP_DEG, maxStepDeg));
        float pitchErr = Math.abs(aim[1] - sentry.getTopPitchDeg());
        sentry.rotateTopPitchTowards(aim[1], Mth.m_14036_(pitchErr * smoothing, MIN_STEP_DEG, maxStepDeg));

        // The check reads the head angles after this tick's turn, so a shot can come on the same
        // call that brings both errors within AIMED_DEG.
        if (Math.abs(Mth.m_14118_(sentry.getTopYawDeg(), aim[0])) <= AIMED_DEG
                && Math.abs(aim[1] - sentry.getTopPitchDeg()) <= AIMED_DEG) {
            sentry.shooter().tryShoot(target);
        }
    }

    @Override
    public boolean m_183429_() { return true; }

    /** World yaw and pitch from the muzzles to the target's centre. */
    private float[] aimAt(LivingEntity target) {
        Vec3 c = target.m_20191_().m_82399_();
        double dx = c.f_82479_ - sentry.m_20185_();
        double dy = c.f_82480_ - (sentry.m_20186_() + MUZZLE_Y);
        double dz = c.f_82481_ - sentry.m_20189_();
        // atan2 measures from +x, and subtracting 90 gives a target due +z a yaw of 0 and a target
        // due +x a yaw of −90. Pitch is the negated elevation, so a target above the muzzles gets
        // a negative pitch.
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        return new float[] {Mth.m_14177_(yaw), pitch};
    }

    /** Alive, in range, allowed by the mode, not the owner, inside the sector and pitch limits. */
    private boolean canTarget(LivingEntity e) {
        // The sentry itself, entities failing m_6084_, and anything whose squared distance exceeds
        // range*range are rejected before the mode is consulted.
        if (e == sentry || !e.m_6084_() || sentry.m_20280_(e) > range * range) return false;
        if (e instanceof Player p && sentry.isOwner(p)) return false;
        boolean allowed = switch (sentry.getTargetMode()) {
            case MONSTERS -> e instanceof Enemy && !(e instanceof Keeper); // the Keeper is the friendly creeper
            // Players never match NEUTRALS, since Player is not a Mob. ALL still excludes the
            // sentry and its owner through the checks above.
            case NEUTRALS -> e instanceof Mob && !(e instanceof Enemy);
            case PLAYERS -> e instanceof Player;
            case ALL -> true;
        };
        if (!allowed) return false;
        float[] aim = aimAt(e);
        // rel is yaw relative to the sector centre, so the lateral limits bound it on either side
        // of that centre, not in world yaw.
        float rel = Mth.m_14118_(sentry.getSectorCenterYawDeg(), aim[0]);
        return rel >= SentryEntity.minLateralYawLimit() && rel <= SentryEntity.maxLateralYawLimit()
                && aim[1] >= SentryEntity.minPitchLimit() && aim[1] <= SentryEntity.maxPitchLimit();
    }
}
