/*
 * Implements a stationary multipart turret entity. Its rotating top, activation state,
 * reprogramming sweep, shot marks, modes and owner all live in synced entity data. A two-slot
 * container drives activation: a charged capture chip carrying a KEEPER payload in slot 0 switches
 * the turret on and anything else switches it off, while slot 1 holds plasma cells whose remaining
 * count plasmaShotsLeft reports. Each tick where the level's f_46443_ flag is false, the entity
 * advances any reprogramming ease, ramps the activation counter and runs the SentryShooter; it
 * then copies the top's yaw and pitch into inherited rotation fields and repositions the nine
 * SentryPart hitboxes. Ownership is checked against a per-player bond capability capped at twelve,
 * and it is released when the turret is killed, discarded or captured into a spawner item, or
 * queued when the owner is not online.
 */
package com.galvevo.neonsentrykeeper.entity.sentry;

import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.capability.SentryBondOfflineQueue;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.goal.SentryLookAtGoal;
import com.galvevo.neonsentrykeeper.entity.sentry.goal.SentryRandomLookGoal;
import com.galvevo.neonsentrykeeper.entity.sentry.goal.SentryShooter;
import com.galvevo.neonsentrykeeper.entity.sentry.util.SentryOrientation;
import com.galvevo.neonsentrykeeper.entity.sentry.util.SentryPart;
import com.galvevo.neonsentrykeeper.entity.sentry.util.SentryPartOffset;
import com.galvevo.neonsentrykeeper.entity.sentry.util.SentryRules;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.ControlSector;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.TargetMode;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.menu.SentryMenu;
import com.galvevo.neonsentrykeeper.sound.ModSounds;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import com.mojang.logging.LogUtils;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * GeckoLib support is limited to an instance cache; registerControllers adds no controllers.
 */
public class SentryEntity extends PathfinderMob implements GeoEntity {

    private final AnimatableInstanceCache geoCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * The bond cap is checked two ways: interaction refuses when the count is >= 12, and canAccess
     * allows only when the count is < 12. For example, a player with 11 bonds passes and one with
     * 12 is refused.
     */
    public static final int MAX_PLAYER_SENTRY_BONDS = 12;

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The pitch pair bounds setTopPitchDeg, while the lateral yaw pair is only exposed through the
     * static limit getters further down.
     */
    private static final float MIN_PITCH_DEG = -37.5F;
    private static final float MAX_PITCH_DEG = 25.0F;
    private static final float MIN_LATERAL_YAW_DEG = -35.0F;
    private static final float MAX_LATERAL_YAW_DEG = 35.0F;
    /**
     * Upper bound for the activation counter, which climbs by one per tick while active and falls
     * by one while inactive, so a full ramp from 0 takes 30 ticks.
     */
    private static final int ACT_TICKS_MAX = 30;
    /**
     * Passed unchanged as the final argument of every rotateTopYawTowards call.
     */
    private static final float YAW_EW_SHAPE = 0.2F;

    /**
     * Reprogramming time scales at 0.60 s per 90 degrees of offset change and then passes through
     * m_14036_ with the min and max below. A 90-degree change gives 0.60 s, which the code's
     * factor of 20 turns into 12 ticks.
     */
    private static final float REPROG_SEC_PER_90 = 0.60F;
    private static final float REPROG_MIN_SEC = 0.30F;
    private static final float REPROG_MAX_SEC = 1.20F;

    /**
     * Turret top yaw and pitch in degrees. Yaw writes go through either the sector clamp or
     * m_14177_, and pitch writes go through the pitch bounds, so every stored value has passed one
     * of those.
     */
    private static final EntityDataAccessor<Float> DATA_TOP_YAW =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_TOP_PITCH =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135029_);
    /**
     * Written only through setActive and the default; after each inventory change notification it
     * mirrors whether slot 0 holds an accepted chip.
     */
    private static final EntityDataAccessor<Boolean> DATA_ACTIVE =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Integer> DATA_ACT_TICKS =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135028_);

    /**
     * DATA_SHOT_TICK holds the f_19797_ value when a shot was marked, or -1 before any shot.
     * DATA_SHOT_PORT holds 0, 1 or 2 for the left, top and right ports, or -1 for other part
     * kinds.
     */
    private static final EntityDataAccessor<Integer> DATA_SHOT_TICK =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte> DATA_SHOT_PORT =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Stores the byte from ControlSector.toNetwork, read back through fromNetwork; the default is
     * FRONT.
     */
    private static final EntityDataAccessor<Byte> DATA_CONTROL_SECTOR =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135027_);

    /**
     * Reprogramming countdown and its total length in ticks. A countdown above zero is what
     * isReprogramming tests, and the total is zeroed when the countdown finishes.
     */
    private static final EntityDataAccessor<Integer> DATA_REPROG_TICKS =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_REPROG_DUR_TICKS =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Visual sector center as a degree offset that getVisualSectorCenterYawDeg adds to m_146908_.
     * It is eased during reprogramming and otherwise reset every tick to the current sector's
     * centerOffsetDeg.
     */
    private static final EntityDataAccessor<Float> DATA_VIS_CENTER_OFF =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135029_);

    /**
     * Firing and target modes stored as their toNetwork bytes; the defaults are SINGLE and
     * MONSTERS.
     */
    private static final EntityDataAccessor<Byte> DATA_FIRING_MODE =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Byte> DATA_TARGET_MODE =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135027_);

    /**
     * An empty Optional means the turret is unowned; getOwnerUuid turns empty into null.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER_UUID =
            SynchedEntityData.m_135353_(SentryEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Endpoints of the current reprogramming ease. They are not written to NBT, so m_7378_
     * rebuilds them from the saved VisOff, the restored sector and the current top yaw.
     */
    private transient float reprogramHeadYawStartDeg = 0.0F;
    private transient float reprogramHeadYawTargetDeg = 0.0F;
    private transient float reprogramOffsetStartDeg = 0.0F;
    private transient float reprogramOffsetTargetDeg = 0.0F;

    /**
     * Local copies of the last shot, filled by m_7822_ only when the f_46443_ flag is set. The
     * value -1 means no event has arrived yet, so lastShotTick and lastShotPort fall back to
     * synced data.
     */
    private transient int shotTickClient = -1;
    private transient byte shotPortClient = -1;

    /**
     * Entity event bytes sent by markShot and matched in m_7822_; each one maps to a single port
     * index.
     */
    private static final byte EV_SHOT_LEFT = 100;
    private static final byte EV_SHOT_TOP = 101;
    private static final byte EV_SHOT_RIGHT = 102;

    /**
     * Top yaw and pitch from the start of the current tick, captured before anything changes so
     * the interpolation overrides can blend from them to the current values.
     */
    private float prevTopYawDeg = 0.0F;
    private float prevTopPitchDeg = 0.0F;

    /**
     * Hitbox parts in construction order. Index i gets entity id base + i + 1 in m_20234_, and
     * m_6469_ falls back to index 0 when no part is of the BODY kind.
     */
    private final SentryPart[] parts;

    /**
     * Width and height pairs handed to the SentryPart constructors: the body, each of the four
     * legs, the three cannon ports and the larger cannon base.
     */
    private static final float BODY_W = 1.8F;
    private static final float BODY_H = 1.6F;

    private static final float LEG_W = 0.7F;
    private static final float LEG_H = 1.0F;

    private static final float PORT_W = 0.4F;
    private static final float PORT_H = 0.4F;

    private static final float PORT_BACK_W = 0.9F;
    private static final float PORT_BACK_H = 1.0F;

    /**
     * Relative offsets given to each part through setRelativeOffset. The legs sit at x ±1.2 and z
     * ±0.8, the left and right ports differ only in the sign of x, and the top port sits 0.40
     * above them.
     */
    private static final Vec3 OFF_BODY = new Vec3(0.0,  0.35, 0.0);
    private static final Vec3 OFF_LF   = new Vec3(-1.2, 0.0, -0.8);
    private static final Vec3 OFF_RF   = new Vec3( 1.2, 0.0, -0.8);
    private static final Vec3 OFF_LB   = new Vec3(-1.2, 0.0,  0.8);
    private static final Vec3 OFF_RB   = new Vec3( 1.2, 0.0,  0.8);
    private static final Vec3 OFF_PORT_L = new Vec3(-0.25, 1.00, 1.80);
    private static final Vec3 OFF_PORT_R = new Vec3( 0.25, 1.00, 1.80);
    private static final Vec3 OFF_PORT_TOP = new Vec3(0.0, 1.40, 1.80);
    private static final Vec3 OFF_PORT_BACK = new Vec3(0.0, 1.15, 1.55);

    /**
     * Limits given to all four cannon parts through withPortLimits. The lateral range here is ±40,
     * against the ±35 pair exposed by the static getters, while the pitch range matches
     * MIN_PITCH_DEG and MAX_PITCH_DEG.
     */
    private static final float PORT_MIN_LATERAL_YAW = -40.0F;
    private static final float PORT_MAX_LATERAL_YAW = 40.0F;
    private static final float PORT_MIN_PITCH = -37.5F;
    private static final float PORT_MAX_PITCH = 25.0F;

    /**
     * Created last in the constructor with this entity. It is saved and loaded with the entity's
     * NBT and ticked in m_8119_ when the f_46443_ flag is false.
     */
    private final SentryShooter shooter;

    /**
     * Shared default attachment table, looked up by the current control sector in
     * getAttachmentOffset and currentSectorAttachment.
     */
    private static final SentryPartOffset ATTACHMENT = SentryPartOffset.defaults();

    /**
     * True only for a non-null stack that m_41619_ does not report as empty and whose item is the
     * registered PLASMA_CELL.
     */
    public static boolean isPlasmaCell(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41720_() == ModItems.PLASMA_CELL.get();
    }

    /**
     * Reads slot 1 only and returns 0 when it does not hold a plasma cell. Otherwise it returns
     * the stack's m_41776_ minus its m_41773_, floored at zero; for example, 64 and 10 give 54.
     */
    public int plasmaShotsLeft() {
        ItemStack s = sentryInv.m_8020_(1);
        if (!isPlasmaCell(s)) return 0;
        return Math.max(0, s.m_41776_() - s.m_41773_());
    }

    /**
     * Accepts only the four charged capture chip items, and of those only chips carrying a payload
     * whose id string equals the registry key of ModEntities.KEEPER. A chip with no readable id is
     * rejected.
     */
    public static boolean isChipItem(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;

        Item i = stack.m_41720_();
        boolean chargedType =
                i == ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get()
                        || i == ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get()
                        || i == ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get()
                        || i == ModItems.CAPTURE_WATER_CHIP_CHARGED.get();

        if (!chargedType) return false;
        if (!CaptureChip.hasPayload(stack)) return false;

        // STRICT: only Keeper payloads are allowed
        String id = CaptureChip.getId(stack);
        // When CaptureChip.getId finds nothing, the id is read directly from the chip's data tag,
        // provided m_128425_ confirms an "id" entry of type 8.
        if (id == null) {
            CompoundTag data = CaptureChip.getData(stack);
            if (data != null && data.m_128425_("id", 8)) {
                id = data.m_128461_("id");
            }
        }
        if (id == null) return false;

        // The comparison key is built from the KEEPER entity type on each call, using the string
        // form of the m_20613_ result, so any other payload id fails the equality check.
        String keeperId = EntityType.m_20613_(ModEntities.KEEPER.get()).toString();
        return id.equals(keeperId);
    }

    /**
     * Slot 0 takes the chip and slot 1 takes plasma cells. m_7013_ checks what each slot accepts
     * and rejects every other index.
     */
    private final SimpleContainer sentryInv = new SimpleContainer(2) {
        @Override
        public boolean m_7013_(int index, @NotNull ItemStack stack) {
            if (index == 0) return isChipItem(stack);
            if (index == 1) return isPlasmaCell(stack);
            return false;
        }

        // After each change notification, activation is re-derived from slot 0 when the f_46443_
        // flag is false. An accepted chip turns the turret on (the call is skipped if it is
        // already on), and anything else, including an empty slot, turns it off.
        @Override
        public void m_6596_() {
            super.m_6596_();
            if (!SentryEntity.this.m_9236_().f_46443_) {
                ItemStack s0 = m_8020_(0);
                if (isChipItem(s0)) {
                    if (!SentryEntity.this.isActive()) SentryEntity.this.setActive(true);
                } else {
                    SentryEntity.this.setActive(false);
                }
            }
        }
    };

    public SimpleContainer getSentryInventory() { return sentryInv; }

    /**
     * m_20242_(false), m_274367_(0.0F) and m_21530_ run first, then the top yaw starts at the
     * current m_146908_ value passed through the sector clamp. The final parts field is assigned
     * only after super returns, so any override reached during super sees it as null, which is why
     * several methods check for null.
     */
    public SentryEntity(EntityType<? extends SentryEntity> type, Level level) {
        super(type, level);
        this.m_20242_(false);
        m_274367_(0.0F);

        m_21530_();
        setTopYawDeg(m_146908_());

        // The order here fixes the part ids given out in m_20234_ (BODY at base+1 through
        // CANNON_BASE at base+9) and which part m_6469_ uses as its fallback.
        this.parts = new SentryPart[] {
                new SentryPart(this, SentryPart.Kind.BODY,          BODY_W,          BODY_H         ).setRelativeOffset(OFF_BODY),
                new SentryPart(this, SentryPart.Kind.LEG_LF,        LEG_W,           LEG_H          ).setRelativeOffset(OFF_LF),
                new SentryPart(this, SentryPart.Kind.LEG_RF,        LEG_W,           LEG_H          ).setRelativeOffset(OFF_RF),
                new SentryPart(this, SentryPart.Kind.LEG_LB,        LEG_W,           LEG_H          ).setRelativeOffset(OFF_LB),
                new SentryPart(this, SentryPart.Kind.LEG_RB,        LEG_W,           LEG_H          ).setRelativeOffset(OFF_RB),

                new SentryPart(this, SentryPart.Kind.CANNON_PORT_L, PORT_W,          PORT_H         ).setRelativeOffset(OFF_PORT_L)
                        .withPortLimits(PORT_MIN_LATERAL_YAW, PORT_MAX_LATERAL_YAW, PORT_MIN_PITCH, PORT_MAX_PITCH),
                new SentryPart(this, SentryPart.Kind.CANNON_PORT_R, PORT_W,          PORT_H         ).setRelativeOffset(OFF_PORT_R)
                        .withPortLimits(PORT_MIN_LATERAL_YAW, PORT_MAX_LATERAL_YAW, PORT_MIN_PITCH, PORT_MAX_PITCH),
                new SentryPart(this, SentryPart.Kind.CANNON_PORT_TOP, PORT_W,        PORT_H         ).setRelativeOffset(OFF_PORT_TOP)
                        .withPortLimits(PORT_MIN_LATERAL_YAW, PORT_MAX_LATERAL_YAW, PORT_MIN_PITCH, PORT_MAX_PITCH),
                new SentryPart(this, SentryPart.Kind.CANNON_BASE,   PORT_BACK_W,     PORT_BACK_H    ).setRelativeOffset(OFF_PORT_BACK)
                        .withPortLimits(PORT_MIN_LATERAL_YAW, PORT_MAX_LATERAL_YAW, PORT_MIN_PITCH, PORT_MAX_PITCH)
        };

        this.shooter = new SentryShooter(this);
    }

    /**
     * Built on Mob.m_21552_ with five attributes set to 160, 1, 0, 24 and 12.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 160.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22279_, 0.0D)
                .m_22268_(Attributes.f_22277_, 24.0D)
                .m_22268_(Attributes.f_22284_, 12.0D);
    }

    /**
     * getParts hands out the same array, so its order matches the id order and the fallback order
     * above.
     */
    @Override public boolean isMultipartEntity() { return true; }
    @Override public PartEntity<?>[] getParts() { return this.parts; }

    /**
     * Positions the parts as soon as the entity is added to the world, rather than waiting for the
     * next syncParts call in m_8119_.
     */
    @Override
    public void onAddedToWorld() {
        super.onAddedToWorld();
        syncParts();
    }

    /**
     * When the f_46443_ flag is false and an owner is set, a KILLED or DISCARDED reason releases
     * the bond before super runs; other reasons keep the owner. Every part is then removed with
     * the same reason.
     */
    @Override
    public void m_142687_(@NotNull RemovalReason reason) {
        if (!this.m_9236_().f_46443_ && hasOwner()) {
            if (reason == RemovalReason.KILLED || reason == RemovalReason.DISCARDED) {
                unbindFromOwner();
            }
        }

        super.m_142687_(reason);
        if (this.parts != null) {
            for (SentryPart p : this.parts) {
                p.m_142687_(reason);
            }
        }
    }

    /**
     * Calls syncFromParent on each part. This runs after an NBT load, on world entry and at the
     * end of every m_8119_.
     */
    private void syncParts() {
        if (this.parts == null) return;
        for (SentryPart p : this.parts) p.syncFromParent();
    }

    /**
     * Registers every synced key with its default: zeroed top angles, inactive, no shot (-1), the
     * FRONT sector and its center offset, no reprogramming, SINGLE firing, MONSTERS targeting and
     * no owner.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TOP_YAW, 0.0F);
        this.f_19804_.m_135372_(DATA_TOP_PITCH, 0.0F);
        this.f_19804_.m_135372_(DATA_ACTIVE, false);
        this.f_19804_.m_135372_(DATA_ACT_TICKS, 0);

        this.f_19804_.m_135372_(DATA_SHOT_TICK, -1);
        this.f_19804_.m_135372_(DATA_SHOT_PORT, (byte) -1);

        this.f_19804_.m_135372_(DATA_CONTROL_SECTOR, ControlSector.FRONT.toNetwork());

        this.f_19804_.m_135372_(DATA_REPROG_TICKS, 0);
        this.f_19804_.m_135372_(DATA_REPROG_DUR_TICKS, 0);
        this.f_19804_.m_135372_(DATA_VIS_CENTER_OFF, ControlSector.FRONT.centerOffsetDeg());

        this.f_19804_.m_135372_(DATA_FIRING_MODE, FiringMode.SINGLE.toNetwork());
        this.f_19804_.m_135372_(DATA_TARGET_MODE, TargetMode.MONSTERS.toNetwork());
        
        this.f_19804_.m_135372_(DATA_OWNER_UUID, java.util.Optional.empty());
    }

    /**
     * Only two look goals are registered, at priorities 5 and 8; SentryLookAtGoal receives 32.0F,
     * 10.0F and 0.2F.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(5, new SentryLookAtGoal(this, 32.0F, 10.0F, 0.2F));
        this.f_21345_.m_25352_(8, SentryRandomLookGoal.defaults(this));
    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    /**
     * Writes the synced state under fixed keys, with the enum-backed fields saved as their raw
     * network bytes. The shooter adds its own entries, the two-slot inventory is nested under
     * "SentryInv", and "Owner" is written only when an owner exists.
     */
    @Override
    public void m_7380_(@NotNull CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Active", isActive());

        tag.m_128350_("TopYaw", getTopYawDeg());
        tag.m_128350_("TopPitch", getTopPitchDeg());
        tag.m_128405_("ActTicks", getActivationTicks());

        tag.m_128344_("ControlSector", this.f_19804_.m_135370_(DATA_CONTROL_SECTOR));

        tag.m_128405_("ReprogTicks", getReprogTicksLeft());
        tag.m_128405_("ReprogDur", getReprogDurationTicks());
        tag.m_128350_("VisOff", this.f_19804_.m_135370_(DATA_VIS_CENTER_OFF));

        tag.m_128344_("FiringMode", this.f_19804_.m_135370_(DATA_FIRING_MODE));
        tag.m_128344_("TargetMode", this.f_19804_.m_135370_(DATA_TARGET_MODE));

        this.shooter.save(tag);

        // Copies each slot into a list sized to the container before handing it to
        // ContainerHelper.m_18973_.
        NonNullList<ItemStack> items = NonNullList.m_122780_(sentryInv.m_6643_(), ItemStack.f_41583_);
        for (int i = 0; i < sentryInv.m_6643_(); i++) items.set(i, sentryInv.m_8020_(i));
        CompoundTag invTag = new CompoundTag();
        ContainerHelper.m_18973_(invTag, items);
        tag.m_128365_("SentryInv", invTag);

        UUID owner = getOwnerUuid();
        if (owner != null) tag.m_128362_("Owner", owner);
    }

    /**
     * Each key is read back only when present, so a partial tag leaves the defaults from m_8097_
     * in place. The sector is restored before TopYaw, so the clamp in setTopYawDeg, which is
     * handed this entity, runs with the saved sector already set.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Active")) setActive(tag.m_128471_("Active"));

        if (tag.m_128441_("ControlSector")) this.f_19804_.m_135381_(DATA_CONTROL_SECTOR, tag.m_128445_("ControlSector"));
        if (tag.m_128441_("TopYaw"))   setTopYawDeg(tag.m_128457_("TopYaw"));
        if (tag.m_128441_("TopPitch")) setTopPitchDeg(tag.m_128457_("TopPitch"));
        if (tag.m_128441_("ActTicks")) setActivationTicks(tag.m_128451_("ActTicks"));

        if (tag.m_128441_("VisOff"))       this.f_19804_.m_135381_(DATA_VIS_CENTER_OFF, tag.m_128457_("VisOff"));

        if (tag.m_128441_("FiringMode"))   this.f_19804_.m_135381_(DATA_FIRING_MODE, tag.m_128445_("FiringMode"));
        if (tag.m_128441_("TargetMode"))   this.f_19804_.m_135381_(DATA_TARGET_MODE, tag.m_128445_("TargetMode"));

        // Reprogramming resumes only when both counters are positive. The offset ease restarts
        // from the saved VisOff toward the restored sector's center, the head ease from the
        // current top yaw toward m_146908_ plus that center, and m_21557_ receives true as in
        // startReprogramming.
        int ticksLeft = tag.m_128451_("ReprogTicks");
        int ticksTotal = tag.m_128451_("ReprogDur");
        if (ticksLeft > 0 && ticksTotal > 0) {
            this.f_19804_.m_135381_(DATA_REPROG_TICKS, ticksLeft);
            this.f_19804_.m_135381_(DATA_REPROG_DUR_TICKS, ticksTotal);
            this.reprogramOffsetStartDeg = this.f_19804_.m_135370_(DATA_VIS_CENTER_OFF);
            this.reprogramOffsetTargetDeg = getControlSector().centerOffsetDeg();
            this.reprogramHeadYawStartDeg = this.getTopYawDegRaw();
            this.reprogramHeadYawTargetDeg = Mth.m_14177_(this.m_146908_() + this.reprogramOffsetTargetDeg);
            this.m_21557_(true);
        }

        this.shooter.load(tag);

        // The parts are repositioned once the loaded rotation is in place.
        syncParts();

        // The explicit m_6596_ call re-derives activation from slot 0 when the f_46443_ flag is
        // false. For example, a tag with Active set to true but an empty chip slot ends up
        // inactive.
        if (tag.m_128441_("SentryInv")) {
            NonNullList<ItemStack> items = NonNullList.m_122780_(sentryInv.m_6643_(), ItemStack.f_41583_);
            ContainerHelper.m_18980_(tag.m_128469_("SentryInv"), items);
            for (int i = 0; i < items.size(); i++) sentryInv.m_6836_(i, items.get(i));
            sentryInv.m_6596_();
        }

        // The owner is restored last; a missing key leaves the empty default.
        if (tag.m_128441_("Owner")) {
            setOwner(tag.m_128342_("Owner"));
        }
    }

    /**
     * Only the main hand is handled, and all checks run only when the f_46443_ flag is false; both
     * sides return m_19078_ of that flag unless a check fails. With the capture system changer
     * held, a non-owner gets a red message and FAIL, while the owner, or anyone on an unowned
     * turret, triggers captureToEgg. Otherwise a non-owner fails, an unowned turret refuses a
     * player at the bond cap, and everyone else gets the sentry menu with this entity's m_19879_
     * in the buffer.
     */
    @Override
    public @NotNull InteractionResult m_6071_(@NotNull Player player, @NotNull InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;

        ItemStack held = player.m_21120_(hand);

        if (held.m_150930_(ModItems.CAPTURE_SYSTEM_CHANGER.get())) {
            if (!this.m_9236_().f_46443_) {
                if (hasOwner() && !isOwner(player)) {
                    if (player instanceof ServerPlayer sp) {
                        sp.m_5661_(
                                Component.m_237113_("This sentry is bound to another player.")
                                        .m_130940_(ChatFormatting.RED),
                                true
                        );
                    }
                    return InteractionResult.FAIL;
                }
                
                captureToEgg(player, held);
            }
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        if (!this.m_9236_().f_46443_) {
            if (hasOwner() && !isOwner(player)) {
                if (player instanceof ServerPlayer sp) {
                    sp.m_5661_(
                            Component.m_237113_("This sentry is bound to another player.")
                                    .m_130940_(ChatFormatting.RED),
                            true
                    );
                }
                return InteractionResult.FAIL;
            }
            if (!hasOwner()) {
                // orElse(true) makes a missing capability count as being at the cap, so such a
                // player cannot open an unowned turret. For example, a count of 11 opens the menu
                // and a count of 12 is refused.
                boolean atCap = player.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS)
                        .map(cap -> cap.count() >= MAX_PLAYER_SENTRY_BONDS)
                        .orElse(true);
                if (atCap) {
                    if (player instanceof ServerPlayer sp) {
                        sp.m_5661_(
                                Component.m_237113_("You have reached the maximum of " + MAX_PLAYER_SENTRY_BONDS + " bound turrets.")
                                        .m_130940_(ChatFormatting.RED),
                                true
                        );
                    }
                    return InteractionResult.FAIL;
                }
            }
            if (player instanceof ServerPlayer sp) {
                Component title = Component.m_237113_("Sentry");
                MenuProvider provider = new SimpleMenuProvider((id, inv, p) -> new SentryMenu(id, inv, this), title);
                NetworkHooks.openScreen(sp, provider, buf -> buf.m_130130_(this.m_19879_()));
            }
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /**
     * After the inherited drops, spawns a copy of every non-empty slot through m_19983_; the
     * container itself is not cleared here.
     */
    @Override
    protected void m_7472_(@NotNull DamageSource src, int looting, boolean recentlyHit) {
        super.m_7472_(src, looting, recentlyHit);
        for (int i = 0; i < sentryInv.m_6643_(); i++) {
            ItemStack stack = sentryInv.m_8020_(i);
            if (!stack.m_41619_()) {
                this.m_19983_(stack.m_41777_());
            }
        }
    }

    @Override public boolean m_6087_() { return false; }

    /**
     * Gives each part the id right after the parent's, in array order; with a base id of 40, the
     * parts receive 41 through 49.
     */
    @Override
    public void m_20234_(int id) {
        super.m_20234_(id);
        if (this.parts != null) {
            for (int i = 0; i < this.parts.length; i++) {
                this.parts[i].m_20234_(id + i + 1);
            }
        }
    }

    /**
     * Returns false when m_6673_ rejects the source; otherwise it hands the source and amount to
     * the inherited m_6469_.
     */
    public boolean hurt(@NotNull SentryPart part, @NotNull DamageSource source, float amount) {
        if (this.m_6673_(source)) return false;

        return super.m_6469_(source, amount);
    }

    /**
     * Returns false outright when the f_46443_ flag is set. Otherwise it finds the BODY part (or
     * the first part if none is BODY) and routes through hurt(part, ...), returning false when
     * there is no parts array.
     */
    @Override
    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) return false;

        SentryPart body = null;
        if (this.parts != null) {
            for (SentryPart p : this.parts) {
                if (p.kind() == SentryPart.Kind.BODY) { body = p; break; }
            }
            if (body == null && this.parts.length > 0) body = this.parts[0];
        }
        return body != null && this.hurt(body, source, amount);
    }

    /**
     * True while the synced countdown is above zero.
     */
    public boolean isReprogramming() {
        return this.getReprogTicksLeft() > 0;
    }

    public boolean isActive() {
        return this.f_19804_.m_135370_(DATA_ACTIVE);
    }

    /**
     * The flag is written on both sides, but only where the f_46443_ flag is false does it also
     * pass !active || isReprogramming() to m_21557_ and play a sound. The sound plays only on an
     * actual change and only once f_19797_ is above 0, so a change made while it is still 0 stays
     * silent.
     */
    public void setActive(boolean active) {
        boolean wasActive = isActive();
        this.f_19804_.m_135381_(DATA_ACTIVE, active);
        if (!this.m_9236_().f_46443_) {
            this.m_21557_(!active || isReprogramming());
            if (wasActive != active && this.f_19797_ > 0) {
                this.m_9236_().m_6263_(
                        null,
                        this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        active ? ModSounds.SENTRY_ACTIVATION.get() : ModSounds.SENTRY_DEACTIVATION.get(),
                        SoundSource.HOSTILE,
                        1.0F, 1.0F
                );
            }
        }
    }

    /**
     * Flips the flag through setActive and returns the new state; the next inventory change
     * notification can still override it from slot 0.
     */
    public boolean toggleActive() {
        boolean active = !isActive();
        setActive(active);
        return active;
    }

    public int getActivationTicks() {
        return this.f_19804_.m_135370_(DATA_ACT_TICKS);
    }

    public void setActivationTicks(int val) {
        int clamped = Mth.m_14045_(val, 0, ACT_TICKS_MAX);
        this.f_19804_.m_135381_(DATA_ACT_TICKS, clamped);
    }

    @Override public void registerControllers(AnimatableManager.ControllerRegistrar c) { }
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return this.geoCache; }

    /**
     * Both getters read the same key. The Raw setter skips the sector clamp and applies only
     * m_14177_, which is what the reprogramming ease uses, so intermediate head angles are not
     * clamped against the sector.
     */
    public float getTopYawDeg() { return this.f_19804_.m_135370_(DATA_TOP_YAW); }
    public float getTopPitchDeg() { return this.f_19804_.m_135370_(DATA_TOP_PITCH); }

    private void setTopYawDegRaw(float yaw) { this.f_19804_.m_135381_(DATA_TOP_YAW, Mth.m_14177_(yaw)); }
    private float getTopYawDegRaw() { return this.f_19804_.m_135370_(DATA_TOP_YAW); }

    public float getSectorCenterYawDeg() {
        return SentryOrientation.sectorCenterYawDeg(this);
    }

    /**
     * Public yaw writes go through SentryOrientation.clampYawToSectorRange with this entity; this
     * includes the inherited setter m_5616_ further down.
     */
    public void setTopYawDeg(float yaw) {
        this.f_19804_.m_135381_(DATA_TOP_YAW, clampYawToSectorRange(yaw));
    }

    public float clampYawToSectorRange(float worldYawDeg) {
        return SentryOrientation.clampYawToSectorRange(this, worldYawDeg);
    }

    public void setTopPitchDeg(float pitch) {
        float clamped = Mth.m_14036_(pitch, MIN_PITCH_DEG, MAX_PITCH_DEG);
        this.f_19804_.m_135381_(DATA_TOP_PITCH, clamped);
    }

    /**
     * Both turning helpers delegate to SentryOrientation with false as their flag argument, and
     * yaw also receives YAW_EW_SHAPE.
     */
    public void rotateTopYawTowards(float targetYawDeg, float stepDeg) {
        SentryOrientation.rotateTopYawTowards(this, targetYawDeg, stepDeg, false, YAW_EW_SHAPE);
    }

    public void rotateTopPitchTowards(float targetPitchDeg, float stepDeg) {
        SentryOrientation.rotateTopPitchTowards(this, targetPitchDeg, stepDeg, false);
    }

    /**
     * A 45-degree result from m_14118_ gives 0.30 s and 6 ticks, 90 gives 0.60 s and 12 ticks, and
     * 180 gives 1.20 s and 24 ticks; the seconds then pass through m_14036_ with the min and max,
     * and the tick count is at least 1. Both synced counters start at the duration, the head
     * sweeps from the current top yaw toward m_146908_ plus the target offset, and m_21557_
     * receives true until the sweep ends.
     */
    private void startReprogramming(float offsetStartDeg, float offsetTargetDeg) {
        float deltaDeg = Mth.m_14118_(offsetStartDeg, offsetTargetDeg);
        float durSec = REPROG_SEC_PER_90 * (Math.abs(deltaDeg) / 90.0F);
        durSec = Mth.m_14036_(durSec, REPROG_MIN_SEC, REPROG_MAX_SEC);
        int durTicks = Math.max(1, Mth.m_14167_(durSec * 20.0F));

        this.reprogramOffsetStartDeg = offsetStartDeg;
        this.reprogramOffsetTargetDeg = offsetTargetDeg;
        this.f_19804_.m_135381_(DATA_VIS_CENTER_OFF, offsetStartDeg);

        this.f_19804_.m_135381_(DATA_REPROG_DUR_TICKS, durTicks);
        this.f_19804_.m_135381_(DATA_REPROG_TICKS, durTicks);

        this.reprogramHeadYawStartDeg = this.getTopYawDegRaw();
        this.reprogramHeadYawTargetDeg = Mth.m_14177_(this.m_146908_() + offsetTargetDeg);

        this.m_21557_(true);
    }

    /**
     * The top yaw and pitch are captured before super.m_8119_, so the prevTop fields hold the
     * previous tick's values. Where the f_46443_ flag is false, the tick then runs a reprogramming
     * step or a sector snap, the activation ramp and the shooter tick. Afterwards, on both sides,
     * the inherited rotation fields are overwritten from the turret top and the parts are
     * re-synced.
     */
    @Override
    public void m_8119_() {
        this.prevTopYawDeg   = getTopYawDeg();
        this.prevTopPitchDeg = getTopPitchDeg();

        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // One easing step per tick, where u is the progress after this tick and the divisor is
            // held at least 1. With 12 total ticks and 12 left, u = 1 - 11/12 ≈ 0.083 on the first
            // step, and u reaches 1.0 on the step that takes the count from 1 to 0. The value from
            // minJerk scales both the offset delta and the head delta from their start angles.
            if (isReprogramming()) {
                int total = Math.max(1, getReprogDurationTicks());
                int left  = Math.max(0, getReprogTicksLeft());
                int nextLeft = Math.max(0, left - 1);

                float u = 1.0F - (nextLeft / (float) total);
                float eased = SentryOrientation.minJerk(u);

                float dOff = Mth.m_14118_(reprogramOffsetStartDeg, reprogramOffsetTargetDeg);
                float dHead = Mth.m_14118_(reprogramHeadYawStartDeg, reprogramHeadYawTargetDeg);

                float vis = Mth.m_14177_(reprogramOffsetStartDeg + dOff * eased);
                float head = Mth.m_14177_(reprogramHeadYawStartDeg + dHead * eased);

                this.f_19804_.m_135381_(DATA_VIS_CENTER_OFF, vis);
                setTopYawDegRaw(head);
                this.f_19804_.m_135381_(DATA_REPROG_TICKS, nextLeft);

                // On the final step the offset is set exactly to the target and the head to the
                // sector center through the clamping setter. The total is then zeroed, and
                // m_21557_ receives false only if the turret is active.
                if (nextLeft <= 0) {
                    this.f_19804_.m_135381_(DATA_VIS_CENTER_OFF, reprogramOffsetTargetDeg);
                    setTopYawDeg(getSectorCenterYawDeg());
                    this.f_19804_.m_135381_(DATA_REPROG_DUR_TICKS, 0);

                    if (isActive()) this.m_21557_(false);
                }
            } else {
                // When not reprogramming, the visual offset follows the current sector on every
                // tick, so a sector change made without a sweep shows up on the next tick. An
                // active turret for which m_21525_ is true also gets m_21557_(false).
                this.f_19804_.m_135381_(DATA_VIS_CENTER_OFF, getControlSector().centerOffsetDeg());
                if (isActive() && this.m_21525_()) {
                    this.m_21557_(false);
                }
            }

            // The counter moves one step per tick, toward 30 when active and toward 0 when
            // inactive; for example, 29 while active becomes 30, 30 stays 30, and 1 while inactive
            // becomes 0.
            int act = getActivationTicks();
            act = isActive() ? Math.min(ACT_TICKS_MAX, act + 1) : Math.max(0, act - 1);
            setActivationTicks(act);

            this.shooter.tick();
        }

        // Copies the previous and current top yaw into f_20886_ and f_20885_, m_146909_ into
        // f_19860_, and the top pitch through m_146926_, then sets f_20884_ and f_20883_ from
        // m_146908_, so these inherited fields track the turret top on every tick on both sides.
        this.f_20886_ = this.prevTopYawDeg;
        this.f_20885_ = getTopYawDeg();
        this.f_19860_     = this.m_146909_();
        this.m_146926_(getTopPitchDeg());
        this.f_20884_ = this.f_20883_ = this.m_146908_();

        syncParts();
    }

    /**
     * The interpolation overrides blend from the prevTop fields to the current top values by the
     * partial tick pt. The head-yaw getter and setter map to the top yaw, with the setter going
     * through the sector clamp.
     */
    @Override public float m_5675_(float pt) { return Mth.m_14189_(pt, this.prevTopYawDeg, this.getTopYawDeg()); }
    @Override public float m_6080_() { return this.getTopYawDeg(); }
    @Override public void m_5616_(float yaw) { this.setTopYawDeg(yaw); }
    @Override public float m_5686_(float pt) { return Mth.m_14179_(pt, this.prevTopPitchDeg, this.getTopPitchDeg()); }

    /**
     * Records the shot in synced data on whichever side it runs. Where the f_46443_ flag is false,
     * it also sends the matching event byte through m_7605_ for the three cannon ports;
     * CANNON_BASE and the other kinds store port -1 and send nothing.
     */
    public void markShot(SentryPart.Kind kind) {
        this.f_19804_.m_135381_(DATA_SHOT_TICK, this.f_19797_);
        byte port = (byte) switch (kind) {
            case CANNON_PORT_L -> 0;
            case CANNON_PORT_TOP -> 1;
            case CANNON_PORT_R -> 2;
            default -> -1;
        };
        this.f_19804_.m_135381_(DATA_SHOT_PORT, port);
        if (!this.m_9236_().f_46443_) {
            byte ev = (byte) switch (port) {
                case 0 -> EV_SHOT_LEFT;
                case 1 -> EV_SHOT_TOP;
                case 2 -> EV_SHOT_RIGHT;
                default -> -1;
            };
            if (ev != -1) this.m_9236_().m_7605_(this, ev);
        }
    }

    /**
     * Acts only when the f_46443_ flag is set, stamping the local shot tick with this side's
     * f_19797_ and the port index. Other ids are left to super, which has already run.
     */
    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
        if (!this.m_9236_().f_46443_) return;
        switch (id) {
            case EV_SHOT_LEFT -> { shotTickClient = f_19797_; shotPortClient = 0; }
            case EV_SHOT_TOP -> { shotTickClient = f_19797_; shotPortClient = 1; }
            case EV_SHOT_RIGHT -> { shotTickClient = f_19797_; shotPortClient = 2; }
            default -> { }
        }
    }

    /**
     * Both getters prefer the locally stamped values when the f_46443_ flag is set and an event
     * has arrived; otherwise they return the synced values, which stay -1 until a shot is marked.
     */
    public int lastShotTick() {
        return (this.m_9236_().f_46443_ && shotTickClient >= 0)
                ? shotTickClient
                : this.f_19804_.m_135370_(DATA_SHOT_TICK);
    }

    public byte lastShotPort() {
        return (this.m_9236_().f_46443_ && shotPortClient >= 0)
                ? shotPortClient
                : this.f_19804_.m_135370_(DATA_SHOT_PORT);
    }

    public float getVisualSectorOffsetDeg() {
        return this.f_19804_.m_135370_(DATA_VIS_CENTER_OFF);
    }

    /**
     * Adds the visual offset to m_146908_ and passes the sum through m_14177_; for example, an
     * offset of 90 and an m_146908_ of 30 give 120 before that call.
     */
    public float getVisualSectorCenterYawDeg() {
        return Mth.m_14177_(this.m_146908_() + getVisualSectorOffsetDeg());
    }

    public int getReprogTicksLeft() { return this.f_19804_.m_135370_(DATA_REPROG_TICKS); }
    public int getReprogDurationTicks() { return this.f_19804_.m_135370_(DATA_REPROG_DUR_TICKS); }

    public SentryShooter shooter() { return this.shooter; }

    /**
     * Sector, firing and target modes round-trip through their toNetwork and fromNetwork bytes,
     * and each cycle method stores next() of the current value. Cycling the sector starts no
     * sweep, so outside reprogramming the visual offset snaps to it on the next tick.
     */
    public ControlSector getControlSector() {
        return ControlSector.fromNetwork(this.f_19804_.m_135370_(DATA_CONTROL_SECTOR));
    }
    public void setControlSector(ControlSector sector) {
        this.f_19804_.m_135381_(DATA_CONTROL_SECTOR, sector.toNetwork());
    }
    public void cycleControlSector() { setControlSector(getControlSector().next()); }

    public FiringMode getFiringMode() {
        return FiringMode.fromNetwork(this.f_19804_.m_135370_(DATA_FIRING_MODE));
    }
    public void setFiringMode(FiringMode mode) {
        this.f_19804_.m_135381_(DATA_FIRING_MODE, mode.toNetwork());
    }
    public void cycleFiringMode() { setFiringMode(getFiringMode().next()); }

    public TargetMode getTargetMode() {
        return TargetMode.fromNetwork(this.f_19804_.m_135370_(DATA_TARGET_MODE));
    }
    public void setTargetMode(TargetMode mode) {
        this.f_19804_.m_135381_(DATA_TARGET_MODE, mode.toNetwork());
    }
    public void cycleTargetMode() { setTargetMode(getTargetMode().next()); }

    /**
     * Offsets come from the shared default table, indexed by the current control sector and, for a
     * single offset, by part kind.
     */
    public Vec3 getAttachmentOffset(SentryPart.Kind kind) {
        return ATTACHMENT.offset(this.getControlSector(), kind);
    }

    public SentryPartOffset.SectorOffsets currentSectorAttachment() {
        return ATTACHMENT.sector(this.getControlSector());
    }

    // Only vertical motion is kept; the sentry never moves horizontally.
    @Override
    public void m_7023_(@NotNull Vec3 travel) {
        Vec3 vel = this.m_20184_();
        this.m_20334_(0.0, vel.f_82480_, 0.0);
        // The inherited travel runs with a zero input vector, and horizontal velocity is cleared
        // both before and after that call, so anything the call adds sideways is discarded while
        // the vertical component survives.
        super.m_7023_(Vec3.f_82478_);
        Vec3 v = this.m_20184_();
        this.m_20334_(0.0, v.f_82480_, 0.0);
    }

    /**
     * These overrides do nothing or return false, turning off the inherited behaviour of each
     * method.
     */
    @Override protected void m_7324_(@NotNull Entity entity) { }
    @Override public void m_7334_(@NotNull Entity entity) { }
    @Override public boolean m_6094_() { return false; }
    @Override public void m_147240_(double strength, double x, double z) { }
    @Override public boolean m_6785_(double distance) { return false; }

    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource src) {
        return super.m_7975_(src);
    }

    /**
     * Uses the deactivation sound for m_5592_.
     */
    @Override protected SoundEvent m_5592_() { return ModSounds.SENTRY_DEACTIVATION.get(); }

    /**
     * m_21557_ and m_20242_ receive true and the activation counter drops to 0. The top then faces
     * m_146908_ (through the sector clamp) with a pitch of 0, and the previous values are aligned
     * with the current ones so the interpolation overrides blend between equal angles.
     */
    @OnlyIn(Dist.CLIENT)
    public void clientEnterPreviewMode() {
        this.m_21557_(true);
        this.m_20242_(true);

        this.setActivationTicks(0);

        this.setTopYawDeg(this.m_146908_());
        this.setTopPitchDeg(0.0F);

        this.clientSyncOldToCurrent();
    }

    /**
     * Calls m_146867_, then sets each previous and current rotation pair to the present top and
     * m_146908_ values, so the blend overrides give the current angles for any pt.
     */
    @OnlyIn(Dist.CLIENT)
    public void clientSyncOldToCurrent() {
        this.m_146867_();
        this.f_20886_ = this.getTopYawDeg();
        this.f_20885_ = this.getTopYawDeg();
        this.f_20884_ = this.f_20883_ = this.m_146908_();
        this.f_19860_ = this.getTopPitchDeg();

        this.prevTopYawDeg   = this.getTopYawDeg();
        this.prevTopPitchDeg = this.getTopPitchDeg();
    }

    /**
     * Client-side colour override; the flag starts false and all four components default to 1.
     */
    private transient boolean clientGhostTintActive = false;
    private transient float clientGhostR = 1f, clientGhostG = 1f, clientGhostB = 1f, clientGhostA = 1f;

    @OnlyIn(Dist.CLIENT)
    public void clientSetGhostTint(float r, float g, float b, float a) {
        this.clientGhostTintActive = true;
        this.clientGhostR = r;
        this.clientGhostG = g;
        this.clientGhostB = b;
        this.clientGhostA = a;
    }

    /**
     * Clearing only drops the flag; the last RGBA values remain until the next clientSetGhostTint
     * call.
     */
    @OnlyIn(Dist.CLIENT)
    public void clientClearGhostTint() {
        this.clientGhostTintActive = false;
    }

    @OnlyIn(Dist.CLIENT)
    public boolean clientHasGhostTint() { return clientGhostTintActive; }
    @OnlyIn(Dist.CLIENT)
    public float clientGhostR() { return clientGhostR; }
    @OnlyIn(Dist.CLIENT)
    public float clientGhostG() { return clientGhostG; }
    @OnlyIn(Dist.CLIENT)
    public float clientGhostB() { return clientGhostB; }
    @OnlyIn(Dist.CLIENT)
    public float clientGhostA() { return clientGhostA; }

    /**
     * Static placement and spawn checks that pass straight through to SentryRules.
     */
    public static boolean hasFlat5x5(LevelAccessor level, BlockPos feetPos) {
        return SentryRules.hasFlat5x5(level, feetPos);
    }

    public static BlockPos computeFeetPosForClick(LevelAccessor level, BlockPos clicked, Direction face) {
        return SentryRules.computeFeetPosForClick(level, clicked, face);
    }

    public static boolean checkTurretSpawnRules(EntityType<SentryEntity> type, ServerLevelAccessor level,
                                                MobSpawnType reason, BlockPos pos, RandomSource random) {
        return SentryRules.checkSpawnRules(type, level, reason, pos, random);
    }

    /**
     * Static access to the pitch and lateral yaw constants.
     */
    public static float minPitchLimit() { return MIN_PITCH_DEG; }
    public static float maxPitchLimit() { return MAX_PITCH_DEG; }
    public static float minLateralYawLimit() { return MIN_LATERAL_YAW_DEG; }
    public static float maxLateralYawLimit() { return MAX_LATERAL_YAW_DEG; }

    /**
     * Public entry into the private startReprogramming, taking the start and target sector offsets
     * in degrees.
     */
    public void beginReprogrammingFromMenu(float offsetStartDeg, float offsetTargetDeg) {
        startReprogramming(offsetStartDeg, offsetTargetDeg);
    }

    // ---------- Ownership helpers ----------

    @Nullable
    public UUID getOwnerUuid() {
        return this.f_19804_.m_135370_(DATA_OWNER_UUID).orElse(null);
    }

    /**
     * A null uuid stores an empty Optional, which is how unbinding marks the turret as unowned.
     */
    public void setOwner(@Nullable UUID uuid) {
        this.f_19804_.m_135381_(DATA_OWNER_UUID, java.util.Optional.ofNullable(uuid));
    }

    public boolean hasOwner() {
        return getOwnerUuid() != null;
    }

    /**
     * Compares the stored owner with the player's m_20148_; the result is false when the turret is
     * unowned.
     */
    public boolean isOwner(Player p) {
        UUID u = getOwnerUuid();
        return u != null && u.equals(p.m_20148_());
    }

    /**
     * The owner always passes, and any other player fails on an owned turret. For an unowned
     * turret, the side with the f_46443_ flag set answers true without a capability check, while
     * the other side requires the bond capability with fewer than 12 bonds and treats a missing
     * capability as a refusal.
     */
    public boolean canAccess(Player p) {
        if (isOwner(p)) return true;
        if (hasOwner()) return false;
        if (this.m_9236_().f_46443_) return true;
        return p.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS)
                .map(cap -> cap.count() < MAX_PLAYER_SENTRY_BONDS)
                .orElse(false);
    }

    /**
     * The owner is cleared before any lookup, so a later call on another path, such as m_6667_
     * followed by m_142687_ with KILLED, finds no owner and returns at once. Where the f_46443_
     * flag is false and the level is a ServerLevel, an owner found through m_11259_ has this
     * turret's id removed from their bond capability (nothing happens if they lack it). Otherwise
     * the owner and turret ids go to SentryBondOfflineQueue.
     */
    public void unbindFromOwner() {
        UUID u = getOwnerUuid();
        if (u == null) return;
        setOwner(null);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel sl) {
            ServerPlayer owner = sl.m_7654_().m_6846_().m_11259_(u);
            if (owner != null) {
                owner.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent(cap -> {
                    cap.removeBond(this.m_20148_());
                    LOGGER.info("[Sentry] Unbound {} from {} ({}). New count={}", this.m_20148_(), owner.m_36316_().getName(), u, cap.count());
                });
            } else {
                SentryBondOfflineQueue.get(sl.m_7654_()).enqueue(u, this.m_20148_());
                LOGGER.info("[Sentry] Queued offline unbind of {} for player {}", this.m_20148_(), u);
            }
        }
    }

    /**
     * The inventory is dropped and cleared first, then a SENTRY_SPAWNER item is spawned and the
     * player's m_6915_ is called. The entity is then removed as DISCARDED, which releases the
     * owner bond through m_142687_.
     */
    private void captureToEgg(@NotNull Player player, @NotNull ItemStack held) {
        if (this.m_9236_().f_46443_) return;

        this.dropInternalInventory();

        ItemStack egg = new ItemStack(ModItems.SENTRY_SPAWNER.get());
        ItemEntity eggDrop = this.m_19983_(egg);
        if (eggDrop != null) eggDrop.m_32060_();

        player.m_6915_();

        this.m_142687_(RemovalReason.DISCARDED);
    }

    /**
     * Drops a copy of each non-empty slot with m_32060_ applied, then m_6211_ empties the
     * container so the items are not kept inside as well.
     */
    private void dropInternalInventory() {
        for (int i = 0; i < sentryInv.m_6643_(); i++) {
            ItemStack s = sentryInv.m_8020_(i);
            if (!s.m_41619_()) {
                ItemEntity drop = this.m_19983_(s.m_41777_());
                if (drop != null) drop.m_32060_();
            }
        }
        sentryInv.m_6211_();
    }

    /**
     * Releases the bond on death, where the f_46443_ flag is false, before the inherited m_6667_
     * runs.
     */
    @Override
    public void m_6667_(@NotNull DamageSource source) {
        if (!this.m_9236_().f_46443_ && hasOwner()) {
            unbindFromOwner();
        }
        super.m_6667_(source);
    }
}
