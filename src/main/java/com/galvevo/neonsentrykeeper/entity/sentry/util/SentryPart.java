package com.galvevo.neonsentrykeeper.entity.sentry.util;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

/**
 * Hitbox piece of a SentryEntity, one per Kind. syncFromParent places it relative to the parent.
 */
public class SentryPart extends PartEntity<SentryEntity> {
    public enum Kind {
        BODY,
        LEG_LF, LEG_RF, LEG_LB, LEG_RB,
        CANNON_PORT_L, CANNON_PORT_R, CANNON_PORT_TOP,
        CANNON_BASE
    }

    private final Kind kind;
    private final EntityDimensions dimensions;

    // local offset relative to parent (used when no attachment available)
    private Vec3 relativeOffset = Vec3.f_82478_;

    private final boolean triggerOnly;             // true for CANNON_PORT_*

    // Per-port visual limits (degrees) — left/right can differ
    private float portMinLateralYaw = -10f;
    private float portMaxLateralYaw = 10f;
    private float portMinPitch = -8f;
    private float portMaxPitch = 8f;

    public SentryPart(SentryEntity turret, Kind kind, float width, float height) {
        super(turret);
        this.kind = kind;
        this.dimensions = EntityDimensions.m_20398_(width, height);

        boolean isLeg = kind == Kind.LEG_LF || kind == Kind.LEG_RF || kind == Kind.LEG_LB || kind == Kind.LEG_RB;
        this.f_19794_ = !isLeg; // only legs take part in physics
        this.m_20242_(true);    // no gravity
        this.m_6210_();

        // Fixed at construction. It drives isTriggerPort, solidity and damage refusal.
        this.triggerOnly = (kind == Kind.CANNON_PORT_L || kind == Kind.CANNON_PORT_R || kind == Kind.CANNON_PORT_TOP);
    }

    public Kind kind() { return kind; }

    public boolean isTriggerPort() { return triggerOnly; }

    /** Fluent config for per-port yaw/pitch limits (degrees). */
    public SentryPart withPortLimits(float minLateral, float maxLateral, float minPitch, float maxPitch) {
        // Reversed bounds are swapped, so (10, -10) stores -10..10. These limits are used only
        // when the parent has no current sector attachment.
        this.portMinLateralYaw = Math.min(minLateral, maxLateral);
        this.portMaxLateralYaw = Math.max(minLateral, maxLateral);
        this.portMinPitch      = Math.min(minPitch, maxPitch);
        this.portMaxPitch      = Math.max(minPitch, maxPitch);
        return this;
    }

    /** Sets the fallback offset used when the parent has no attachment offset for this kind. */
    public SentryPart setRelativeOffset(Vec3 offset) {
        this.relativeOffset = offset;
        return this;
    }

    /** Update part world position/rotation from parent's current head yaw/pitch and sector attachment offsets. */
    public void syncFromParent() {
        SentryEntity turret = this.getParent();
        if (turret == null) return;

        // Ports and cannon base swing with the head, while body and legs stay on the chassis.
        boolean headAttached = (kind == Kind.CANNON_PORT_L ||
                kind == Kind.CANNON_PORT_R ||
                kind == Kind.CANNON_PORT_TOP ||
                kind == Kind.CANNON_BASE);

        // 1) Pull the active attachment offset for this kind
        Vec3 activeOffset = turret.getAttachmentOffset(kind());
        // A null attachment falls back to relativeOffset, which starts as the zero vector.
        if (activeOffset == null) activeOffset = relativeOffset;

        // 2) Decide world yaw/pitch used to place the part
        float yawWorld, pitchWorld;
        if (headAttached) {
            float headYawWorld = turret.getTopYawDeg();                 // absolute world-yaw of head
            float centerYaw = turret.getVisualSectorCenterYawDeg(); // visual sector center
            float headYawRel = Mth.m_14177_(headYawWorld - centerYaw);   // relative to that center

            // Head yaw and pitch become 0..1 fractions of the sentry limits and are then mapped
            // onto the port range. A quarter of the way across the sentry range puts a -40..40
            // port at -20°.
            float uYaw = normalize01(headYawRel, SentryEntity.minLateralYawLimit(), SentryEntity.maxLateralYawLimit());
            float uPit = normalize01(turret.getTopPitchDeg(), SentryEntity.minPitchLimit(), SentryEntity.maxPitchLimit());

            SentryPartOffset.SectorOffsets sector = turret.currentSectorAttachment();
            // Whenever a sector attachment exists, its port ranges override this part's own
            // limits.
            float portYawMin = (sector != null) ? sector.portYawMin : portMinLateralYaw;
            float portYawMax = (sector != null) ? sector.portYawMax : portMaxLateralYaw;
            float portPitchMin = (sector != null) ? sector.portPitchMin : portMinPitch;
            float portPitchMax = (sector != null) ? sector.portPitchMax : portMaxPitch;

            float portYawRel = lerpRange(uYaw, portYawMin, portYawMax);
            float portPitch = lerpRange(uPit, portPitchMin, portPitchMax);

            // feed *world* yaw into rotation math
            float portYawWorld = Mth.m_14177_(centerYaw + portYawRel);
            yawWorld = portYawWorld;
            pitchWorld = portPitch;
        } else {
            // hull parts still follow chassis yaw / no pitch
            yawWorld = turret.m_146908_();
            pitchWorld = 0f;
        }

        // 3) Rotate the offset (pitch on local X, then yaw on local Y)
        double yawDeg   = yawWorld;
        double pitchDeg = headAttached ? -pitchWorld : 0.0;

        double cy = Math.cos(Math.toRadians(yawDeg)),   sy = Math.sin(Math.toRadians(yawDeg));
        double cp = Math.cos(Math.toRadians(pitchDeg)), sp = Math.sin(Math.toRadians(-pitchDeg));

        // Pitch turns Y/Z about local X, leaving X unchanged, and yaw then turns X/Z about the
        // vertical, so Y depends only on pitch. Hull parts have pitch 0, so y1 and z1 equal the
        // raw offset. Yaw 90° turns offset (0, 0, 1) into (-1, 0, 0).
        double x1 =  activeOffset.f_82479_;
        double y1 =  activeOffset.f_82480_ * cp - activeOffset.f_82481_ * sp;
        double z1 =  activeOffset.f_82480_ * sp + activeOffset.f_82481_ * cp;
        double rx =  x1 * cy - z1 * sy;
        double rz =  x1 * sy + z1 * cy;

        // The position is the parent position plus the rotated offset. The yaw and pitch stored
        // below are the same values used for the rotation.
        this.m_6034_(turret.m_20185_() + rx, turret.m_20186_() + y1, turret.m_20189_() + rz);
        this.m_146922_((float)yawDeg);
        this.m_146926_((float)pitchDeg);
        this.m_146867_();
    }

    /** Safe normalize (v-min)/(max-min) → 0..1 with div-by-zero guard */
    private static float normalize01(float v, float min, float max) {
        // A zero-width or inverted range yields the midpoint 0.5 instead of dividing by zero or by
        // a negative width.
        if (max - min <= 1.0e-6f) return 0.5f;
        float u = (v - min) / (max - min);
        return Mth.m_14036_(u, 0f, 1f);
    }

    /** Map 0..1 to [outMin, outMax] with clamping */
    private static float lerpRange(float u01, float outMin, float outMax) {
        // u 0.25 over -40..40 gives -20. A u outside 0..1 is held to the nearer end.
        return outMin + (outMax - outMin) * Mth.m_14036_(u01, 0f, 1f);
    }

    // --- No synced data or saved state on parts ---
    @Override protected void m_8097_() {}
    @Override protected void m_7378_(@NotNull CompoundTag tag) {}
    @Override protected void m_7380_(@NotNull CompoundTag tag) {}
    @Override public boolean m_6087_() { return true; } // pickable

    // Only body and cannon base are solid; legs and ports are not
    @Override public boolean m_5829_() {
        if (this.triggerOnly) return false;
        return this.kind != Kind.LEG_LF && this.kind != Kind.LEG_RF && this.kind != Kind.LEG_LB && this.kind != Kind.LEG_RB;
    }

    @Override public boolean m_6094_() { // pushable?
        return this.kind == Kind.LEG_LF || this.kind == Kind.LEG_RF || this.kind == Kind.LEG_LB || this.kind == Kind.LEG_RB;
    }

    @Override public void m_5997_(double x, double y, double z) {
        if (this.m_6094_()) return;
        super.m_5997_(x, y, z);
    }

    @Override public boolean m_142391_() { return false; }

    @NotNull
    @Override public EntityDimensions m_6972_(@NotNull Pose pose) {
        return this.dimensions;
    }

    // Damage forwarder
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Ports never take or pass on damage. Other parts forward damage to the parent with
        // themselves as the hit part, and return false with no parent or when m_6673_ holds for
        // the source.
        if (this.triggerOnly) return false;

        if (this.m_6673_(source)) return false;
        SentryEntity parent = this.getParent();
        return parent != null && parent.hurt(this, source, amount);
    }

    @NotNull
    @Override public InteractionResult m_6096_(@NotNull Player player, @NotNull InteractionHand hand) {
        // A click on any part acts as a click on the sentry itself.
        return this.getParent().m_6096_(player, hand);
    }

    @NotNull
    @Override public InteractionResult m_7111_(@NotNull Player player, @NotNull Vec3 hit, @NotNull InteractionHand hand) {
        return this.getParent().m_7111_(player, hit, hand);
    }

    @NotNull
    @Override public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
