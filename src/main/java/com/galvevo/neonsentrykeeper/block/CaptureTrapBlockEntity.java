/*
 * Server-side logic for a trap block that captures one mob standing centered on it and turns
 * itself back into an item carrying that mob. serverTick scans every SCAN_INTERVAL_TICKS.
 * armCapture saves the chosen mob's type id and NBT, schedules a block tick, syncs, emits a
 * particle ring and removes the mob. scheduledDropTick then waits in short steps for a captured
 * color, after which dropItemAndBreak spawns the trap item with a BlockEntityTag.Captured compound
 * and deletes the block. dropPending and droppedThisCycle are saved so a reload can finish a
 * pending drop, and every client update carries the full save data before
 * MirrorClientHooks.onCaptureSync runs on the client.
 */
package com.galvevo.neonsentrykeeper.block;

import com.galvevo.neonsentrykeeper.pack.MirrorClientHooks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CaptureTrapBlockEntity extends BlockEntity {

    /**
     * Animation phase lengths that sum to TOTAL_TICKS = 8 + 20 + 40 + 10 = 78; in this class only
     * the total is used, through DROP_ITEM_AT_TICK.
     */
    public static final int BOOM_TICKS = 8;
    public static final int RISE_TICKS = 20;
    public static final int DROP_TICKS = 40;
    public static final int SETTLE_TICKS = 10;
    public static final int TOTAL_TICKS = BOOM_TICKS + RISE_TICKS + DROP_TICKS + SETTLE_TICKS;

    public static final int SCAN_INTERVAL_TICKS = 5;

    /**
     * 78 − 20 = 58, the delay in ticks between arming a capture and the first scheduled drop tick.
     */
    private static final int DROP_ITEM_AT_TICK = TOTAL_TICKS - 20;

    /**
     * A mob counts as centered within max(0.50, width × 0.80) blocks horizontally: width 0.6 gives
     * 0.48, so 0.50 applies, while width 1.4 gives 1.12.
     */
    public static final double CENTER_RADIUS_MIN = 0.50;
    public static final double CENTER_RADIUS_WIDTH_FACTOR = 0.80;
    /**
     * This is the largest allowed gap between a mob's feet and the top of the trap's collision
     * shape.
     */
    public static final double FEET_Y_TOLERANCE = 0.45;

    /**
     * Channels run from 0 to 1, so an exponent below 1 lightens (0.5 becomes about 0.555) and one
     * above 1 darkens (0.5 becomes about 0.420).
     */
    private static final float HOLO_BRIGHT_GAMMA = 0.85f;
    private static final float HOLO_DARK_GAMMA   = 1.25f;

    /**
     * The bright particles fade from 35% toward white to 12% toward white; the dark particles go
     * from 8% darker to 40% darker.
     */
    private static final float HOLO_LIGHTEN_FROM = 0.35f;
    private static final float HOLO_LIGHTEN_TO   = 0.12f;
    private static final float HOLO_DARKEN_FROM  = 0.08f;
    private static final float HOLO_DARKEN_TO    = 0.40f;

    /**
     * These are flat keys for this block entity's own save data; m_142466_ also accepts the nested
     * "Captured" layout written into dropped items.
     */
    private static final String NBT_DROPPED        = "DroppedItemThisCycle";
    private static final String NBT_CAPTURED_ID    = "CapturedId";
    private static final String NBT_CAPTURED_DATA  = "CapturedData";
    private static final String NBT_CAPTURED_COLOR = "CapturedColor";
    private static final String NBT_DROP_PENDING   = "DropPending";

    /**
     * True from arming until the drop; it is saved so onLoad can complete a drop that an unload
     * interrupted.
     */
    private boolean dropPending = false;
    /**
     * Opaque white doubles as "no color yet": it is never written to NBT and it makes
     * scheduledDropTick keep waiting, so a sampled pure white cannot be told apart from no sample.
     */
    private int capturedColor = 0xFFFFFFFF;
    /**
     * Waiting in 2-tick steps from 20 allows at most 10 reschedules, delaying the drop by up to 20
     * ticks past DROP_ITEM_AT_TICK.
     */
    private static final int COLOR_WAIT_TOTAL_TICKS = 20;
    private static final int COLOR_WAIT_STEP_TICKS  = 2;
    private int colorWaitTicksRemaining = 0;

    /**
     * Guards dropItemAndBreak against running twice for one capture, for example from both onLoad
     * and the scheduled tick.
     */
    private boolean droppedThisCycle = false;

    /**
     * A capture counts as present when either the id or the data is set.
     */
    private String capturedEntityId = null;
    private CompoundTag capturedEntityData = null;

    public CaptureTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAPTURE_TRAP_BE.get(), pos, state);
    }

    @Nullable public CompoundTag getCapturedEntityData() { return capturedEntityData; }

    @Override
    public void onLoad() {
        super.onLoad();
        // Only the server side drops items.
        if (f_58857_ != null && !f_58857_.f_46443_) {
            if (!droppedThisCycle && dropPending) {
                dropItemAndBreak();
            }
        }
    }

    /**
     * Runs every tick but does work only on the server, only while the trap is empty, and only on
     * game times divisible by 5; time 103 leaves remainder 3 and is skipped.
     */
    public static void serverTick(Level level, BlockPos pos, CaptureTrapBlockEntity be) {
        if (level.f_46443_) return;
        if (be.hasCapturedEntity()) return;

        if ((level.m_46467_() % SCAN_INTERVAL_TICKS) != 0L) return;

        Mob target = findBestCenteredMob(level, pos);
        if (target != null) {
            be.armCapture(target);
        }
    }

    /**
     * The mob's data is taken first and the mob is removed last, so the saved NBT reflects the
     * live mob; the id is its entity type's registry key as text.
     */
    private void armCapture(Entity entity) {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        CompoundTag data = new CompoundTag();
        entity.m_20240_(data);

        this.capturedEntityId   = net.minecraft.world.entity.EntityType.m_20613_(entity.m_6095_()).toString();
        this.capturedEntityData = data;
        // The wait budget and the pending flag are set before the tick is scheduled, so a save in
        // between keeps both.
        this.colorWaitTicksRemaining = COLOR_WAIT_TOTAL_TICKS;
        this.dropPending = true;

        ServerLevel serverLevel = (ServerLevel) f_58857_;
        // Schedules a tick for this block DROP_ITEM_AT_TICK (58) ticks ahead.
        serverLevel.m_186460_(f_58858_, this.m_58900_().m_60734_(), DROP_ITEM_AT_TICK);

        syncToClient();
        spawnServerHoloPing(serverLevel);

        entity.m_146870_();
    }

    /**
     * For example, with no color and a budget of 20, each call takes 2 and reschedules 2 ticks
     * ahead; after 10 calls the budget is 0 and the drop happens without a color. A color set in
     * between ends the wait at the next call.
     */
    public void scheduledDropTick() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (!hasCapturedEntity()) return;

        // Give the client some time to report a sampled color before dropping
        if (capturedColor == 0xFFFFFFFF && this.colorWaitTicksRemaining > 0) {
            this.colorWaitTicksRemaining -= COLOR_WAIT_STEP_TICKS;
            f_58857_.m_186460_(f_58858_, this.m_58900_().m_60734_(), COLOR_WAIT_STEP_TICKS);
            return;
        }

        if (!droppedThisCycle) {
            dropItemAndBreak();
        }
    }

    private void dropItemAndBreak() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        // The flags are cleared before the item is built, so later calls or reloads cannot drop a
        // second item.
        droppedThisCycle = true;
        dropPending = false;

        ItemStack stack = new ItemStack(ModBlocks.CAPTURE_TRAP.get().m_5456_());
        CompoundTag beTag = new CompoundTag();

        // The item nests Id, a copy of Data and, only if one was sampled, Color under
        // BlockEntityTag.Captured; ClientColors reads Color from here, and the nested branch of
        // m_142466_ reads this layout.
        if (hasCapturedEntity()) {
            CompoundTag cap = new CompoundTag();
            if (capturedEntityId != null) cap.m_128359_("Id", capturedEntityId);
            if (capturedEntityData != null) cap.m_128365_("Data", capturedEntityData.m_6426_());
            if (capturedColor != 0xFFFFFFFF) cap.m_128405_("Color", capturedColor);
            beTag.m_128365_("Captured", cap);
        }

        stack.m_41784_().m_128365_("BlockEntityTag", beTag);

        // Spawns the item at the trap's position, then removes the block with its own drops
        // disabled so only this tagged item appears.
        net.minecraft.world.level.block.Block.m_49840_(f_58857_, f_58858_, stack);
        f_58857_.m_46961_(f_58858_, false);
    }

    /**
     * Marks the block entity for saving and sends a block update with flags 3 (neighbor update
     * plus send to clients), which delivers m_58483_'s packet to clients.
     */
    private void syncToClient() {
        m_6596_();
        if (f_58857_ != null) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    /**
     * Draws a ring of 10 dust particles, radius 0.20, just above the top of the trap's collision
     * shape, alternating a lightened and a darkened version of the base color; i = 0 sits at angle
     * 0, 0.2 blocks along +x from the center.
     */
    private void spawnServerHoloPing(ServerLevel serverLevel) {
        VoxelShape shape = this.m_58900_().m_60812_(serverLevel, f_58858_);
        // An empty collision shape puts the ring at the block's bottom y.
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_;
        double cx = f_58858_.m_123341_() + 0.5;
        double cy = f_58858_.m_123342_() + topFrac + 0.06;
        double cz = f_58858_.m_123343_() + 0.5;

        // Until a color has been set, the base is the map color of the block beneath the trap,
        // with alpha forced opaque.
        int baseARGB = (this.capturedColor != 0xFFFFFFFF)
                ? this.capturedColor
                : (0xFF000000 | serverLevel.m_8055_(f_58858_.m_7495_())
                .m_284242_(serverLevel, f_58858_.m_7495_()).f_283871_);

        org.joml.Vector3f base = argbToVec3(baseARGB);
        org.joml.Vector3f bBright = applyGamma(base, HOLO_BRIGHT_GAMMA);
        org.joml.Vector3f bDark   = applyGamma(base, HOLO_DARK_GAMMA);

        DustColorTransitionOptions dustBright = new DustColorTransitionOptions(
                lighten(bBright, HOLO_LIGHTEN_FROM),
                lighten(bBright, HOLO_LIGHTEN_TO),
                1.0f
        );
        DustColorTransitionOptions dustDark = new DustColorTransitionOptions(
                darken(bDark, HOLO_DARKEN_FROM),
                darken(bDark, HOLO_DARKEN_TO),
                1.0f
        );

        int points = 10;
        double r0 = 0.20;
        for (int i = 0; i < points; i++) {
            double angle = (i / (double) points) * Math.PI * 2.0;
            double px = cx + Math.cos(angle) * r0;
            double pz = cz + Math.sin(angle) * r0;
            DustColorTransitionOptions dust = ((i & 1) == 0) ? dustBright : dustDark;
            serverLevel.m_8767_(dust, px, cy + 0.01, pz, 1, 0, 0, 0, 0);
        }
    }

    public int getCapturedColor() { return capturedColor; }
    /**
     * Also syncs, so clients get the new color and it is saved.
     */
    public void setCapturedColor(int argb) { this.capturedColor = argb; syncToClient(); }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        // Color is left out when it is white, and the entity data is stored as a copy so later
        // changes to the field do not reach the tag.
        super.m_183515_(tag);
        tag.m_128379_(NBT_DROPPED, droppedThisCycle);
        tag.m_128379_(NBT_DROP_PENDING, dropPending);
        if (capturedEntityId != null) tag.m_128359_(NBT_CAPTURED_ID, capturedEntityId);
        if (capturedEntityData != null) tag.m_128365_(NBT_CAPTURED_DATA, capturedEntityData.m_6426_());
        if (capturedColor != 0xFFFFFFFF) tag.m_128405_(NBT_CAPTURED_COLOR, capturedColor);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Missing boolean keys read as false.
        droppedThisCycle = tag.m_128471_(NBT_DROPPED);
        dropPending = tag.m_128471_(NBT_DROP_PENDING);
        // Nested "Captured" compound as written into the item's BlockEntityTag
        if (tag.m_128425_("Captured", 10)) {
            CompoundTag cap = tag.m_128469_("Captured");
            // Fields absent from the tag are reset to null or white, so loading replaces any
            // earlier capture.
            this.capturedEntityId   = cap.m_128425_("Id", 8) ? cap.m_128461_("Id") : null;
            this.capturedEntityData = cap.m_128425_("Data", 10) ? cap.m_128469_("Data").m_6426_() : null;
            this.capturedColor = cap.m_128425_("Color", 3) ? cap.m_128451_("Color") : 0xFFFFFFFF;
        } else {
            this.capturedEntityId   = tag.m_128425_(NBT_CAPTURED_ID, 8) ? tag.m_128461_(NBT_CAPTURED_ID) : null;
            this.capturedEntityData = tag.m_128425_(NBT_CAPTURED_DATA, 10) ? tag.m_128469_(NBT_CAPTURED_DATA).m_6426_() : null;
            this.capturedColor = tag.m_128425_(NBT_CAPTURED_COLOR, 3) ? tag.m_128451_(NBT_CAPTURED_COLOR) : 0xFFFFFFFF;
        }
    }

    public boolean isDropPending() { return dropPending; }

    @Override @org.jetbrains.annotations.NotNull
    public CompoundTag m_5995_() { CompoundTag tag = super.m_5995_(); this.m_183515_(tag); return tag; }

    @Override public void handleUpdateTag(CompoundTag tag) {
        // Loads the update data, then runs the client hook only on the client dist.
        this.m_142466_(tag);
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                Dist.CLIENT,
                () -> () -> MirrorClientHooks.onCaptureSync(this)
        );
    }
    /**
     * The packet carries m_5995_'s tag.
     */
    @Nullable @Override public Packet<ClientGamePacketListener> m_58483_() { return ClientboundBlockEntityDataPacket.m_195640_(this); }
    @Override public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // The client hook runs even when the packet has no tag.
        CompoundTag tag = pkt.m_131708_(); if (tag != null) this.m_142466_(tag);
        net.minecraftforge.fml.DistExecutor.unsafeRunWhenOn(
                net.minecraftforge.api.distmarker.Dist.CLIENT,
                () -> () -> com.galvevo.neonsentrykeeper.pack.MirrorClientHooks.onCaptureSync(this)
        );
    }

    public boolean hasCapturedEntity() { return capturedEntityId != null || capturedEntityData != null; }

    /**
     * Extends the render box 2.5 blocks upward from the block.
     */
    public AABB getRenderBoundingBox() { return new AABB(f_58858_).m_82363_(0, 2.5, 0); }

    /**
     * Returns the mob nearest the block's horizontal center among living mobs in target categories
     * that pass isCenteredAbove, or null if there is none; on equal distance the first in the list
     * wins. The scan box covers the block column from its bottom up 2.25 blocks.
     */
    private static Mob findBestCenteredMob(Level level, BlockPos pos) {
        AABB scan = new AABB(
                pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1.0, pos.m_123342_() + 2.25, pos.m_123343_() + 1.0
        );

        VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_;
        double blockTopY = pos.m_123342_() + topFrac;

        final double cxBlock = pos.m_123341_() + 0.5;
        final double czBlock = pos.m_123343_() + 0.5;

        List<Mob> list = level.m_6443_(
                Mob.class,
                scan,
                m -> m.m_6084_() && isTargetCategory(m)
        );

        Mob best = null;
        double bestDist2 = Double.MAX_VALUE;

        for (Mob mob : list) {
            if (!isCenteredAbove(mob, cxBlock, czBlock, blockTopY)) continue;

            AABB bb = mob.m_20191_();
            double cx = (bb.f_82288_ + bb.f_82291_) * 0.5;
            double cz = (bb.f_82290_ + bb.f_82293_) * 0.5;
            double dx = cx - cxBlock;
            double dz = cz - czBlock;
            double d2 = dx * dx + dz * dz;

            if (d2 < bestDist2) {
                bestDist2 = d2;
                best = mob;
            }
        }
        return best;
    }

    /**
     * Mobs of any other category are not captured.
     */
    private static boolean isTargetCategory(Entity e) {
        final MobCategory category = e.m_6095_().m_20674_();
        return category == MobCategory.MONSTER
                || category == MobCategory.CREATURE
                || category == MobCategory.AMBIENT;
    }

    /**
     * For example, width 0.6 gives r = 0.50; a center offset of (0.3, 0.3) gives 0.18 ≤ 0.25, so
     * the mob is centered, and feet at y+0.9 over a full block top at y+1.0 differ by 0.1 ≤ 0.45.
     */
    private static boolean isCenteredAbove(Entity e, double cxBlock, double czBlock, double blockTopY) {
        AABB bb = e.m_20191_();

        double cx = (bb.f_82288_ + bb.f_82291_) * 0.5;
        double cz = (bb.f_82290_ + bb.f_82293_) * 0.5;
        double dx = cx - cxBlock;
        double dz = cz - czBlock;

        double r = Math.max(CENTER_RADIUS_MIN, e.m_20205_() * CENTER_RADIUS_WIDTH_FACTOR);
        boolean centeredXY = (dx * dx + dz * dz) <= (r * r);

        double feetY = bb.f_82289_;
        boolean nearTop = Math.abs(feetY - blockTopY) <= FEET_Y_TOLERANCE;

        return centeredXY && nearTop;
    }

    private static float clamp01(float v) { return v < 0f ? 0f : (v > 1f ? 1f : v); }

    /**
     * Alpha is dropped, and each channel becomes a value from 0 to 1.
     */
    private static org.joml.Vector3f argbToVec3(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        return new org.joml.Vector3f(r, g, b);
    }
    private static org.joml.Vector3f applyGamma(org.joml.Vector3f c, float gamma) {
        return new org.joml.Vector3f(
                (float) Math.pow(c.x, gamma),
                (float) Math.pow(c.y, gamma),
                (float) Math.pow(c.z, gamma)
        );
    }
    /**
     * Moves each channel a fraction t toward 1; 0.5 with t = 0.35 becomes 0.675.
     */
    private static org.joml.Vector3f lighten(org.joml.Vector3f c, float t) {
        return new org.joml.Vector3f(
                clamp01(c.x + (1f - c.x) * t),
                clamp01(c.y + (1f - c.y) * t),
                clamp01(c.z + (1f - c.z) * t)
        );
    }
    /**
     * Scales each channel by 1 − t; 0.5 with t = 0.40 becomes 0.30.
     */
    private static org.joml.Vector3f darken(org.joml.Vector3f c, float t) {
        float k = clamp01(1f - t);
        return new org.joml.Vector3f(clamp01(c.x * k), clamp01(c.y * k), clamp01(c.z * k));
    }
}
