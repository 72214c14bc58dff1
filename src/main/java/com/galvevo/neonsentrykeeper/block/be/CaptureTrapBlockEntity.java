/*
 * Runs a trap block that holds one chip item in a single-slot handler. Every SCAN_INTERVAL_TICKS
 * it looks above itself for a live mob centred on its top whose category the chip allows, writes
 * that mob into the chip through CaptureChip, removes the mob and schedules a delayed step that
 * drops the trap as an item carrying the chip. The chip stack in slot 0 is the shared state: chip
 * type, captured payload, color and promotion flag are all read from it, and changes are pushed to
 * clients through syncToClient. serverTick drives scanning, cooldown, capture sounds and a
 * periodic storm pulse that can charge a captured creeper. releaseCapturedServer respawns the
 * stored entity around the trap and empties the chip.
 */
package com.galvevo.neonsentrykeeper.block.be;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.menu.CaptureTrapSettingsMenu;
import com.galvevo.neonsentrykeeper.pack.packs.CaptureTrapClientHooks;
import com.galvevo.neonsentrykeeper.sound.ModSounds;
import com.galvevo.neonsentrykeeper.util.CaptureChip;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Block entity and menu provider for the trap; capture state lives in the chip stack, while the
 * fields hold timing and drop bookkeeping.
 */
public class CaptureTrapBlockEntity extends BlockEntity implements MenuProvider {

    // NBT keys
    private static final String NBT_CHIP_TYPE   = "ChipType";
    /**
     * Persists droppedThisCycle so a reloaded trap that has already dropped itself does not drop a
     * second time.
     */
    private static final String NBT_DROPPED     = "DroppedItemThisCycle";
    private static final String NBT_DROP_PENDING= "DropPending";
    /**
     * Read only from the "Captured" compound during load; the current save format never writes it.
     */
    private static final String NBT_PROMOTE_KEEPER = "PromoteToKeeper";
    private static final String NBT_CAPTURE_COOLDOWN = "CaptureCooldown";
    private static final String NBT_CHIP = "Chip";

    // Animation timing
    public static final int BOOM_TICKS    = 8;
    public static final int RISE_TICKS    = 20;
    public static final int DROP_TICKS    = 40;
    public static final int SETTLE_TICKS  = 10;
    /**
     * Sum of the four phases: 8 + 20 + 40 + 10 = 78 ticks.
     */
    public static final int TOTAL_TICKS   = BOOM_TICKS + RISE_TICKS + DROP_TICKS + SETTLE_TICKS;
    /**
     * serverTick scans only on game ticks that are a multiple of this value.
     */
    public static final int SCAN_INTERVAL_TICKS = 5;     // 1/4 s
    /**
     * Set after a successful release; serverTick refuses new captures until it counts back down to
     * zero.
     */
    public static final int CAPTURE_COOLDOWN_TICKS = 200; // 10 s
    /**
     * 8 + 20 + 30 = 58 ticks: the delay beginCapture passes when it schedules the drop step, which
     * falls inside the drop phase (ticks 28 to 68).
     */
    private static final int DROP_ITEM_AT_TICK = BOOM_TICKS + RISE_TICKS + 30; // 58
    // Scan geometry
    private static final double CENTER_RADIUS_MIN = 0.5;
    private static final double CENTER_RADIUS_WIDTH_FACTOR = 0.8;
    /**
     * A mob's feet must be within 0.45 of the top of the block's shape to count as standing on the
     * trap.
     */
    private static final double FEET_Y_TOLERANCE = 0.45;

    // Brightness -> (bright, dark) target pairs
    private static final float HOLOGRAM_BRIGHT_GAMMA   = 0.85f;
    private static final float HOLOGRAM_DARK_GAMMA     = 1.25f;
    /**
     * The bright dust starts 35% of the way toward white and fades to 12%.
     */
    private static final float HOLOGRAM_LIGHTEN_FROM   = 0.35f;
    private static final float HOLOGRAM_LIGHTEN_TO     = 0.12f;
    /**
     * The dark dust starts 8% toward black and fades to 40%.
     */
    private static final float HOLOGRAM_DARKEN_FROM    = 0.08f;
    private static final float HOLOGRAM_DARKEN_TO      = 0.40f;
    /**
     * colorWaitTicks starts at 20 and drops by 2 per retry, so scheduledDropTick waits for a color
     * at most 10 times, 2 ticks each.
     */
    private static final int   COLOR_DELAY_TICKS = 20;
    private static final int COLOR_STEP_TICKS = 2;
    public enum ChipType { NONE, CREATURE, MONSTER, WATER, GLOBAL }

    /**
     * Cached from slot 0 by onContentsChanged; load also sets it, but restoring the slot
     * afterwards recomputes it from the stack.
     */
    private ChipType chipType = ChipType.NONE;
    /**
     * True from capture until the drop; while set, serverTick plays the capture sounds and onLoad
     * finishes the drop if the trap was unloaded in between.
     */
    private boolean dropPending = false;
    private boolean droppedThisCycle = false;
    /**
     * Remaining budget for waiting on a captured color before the drop proceeds without one.
     */
    private int colorWaitTicks = 0;
    private int captureCooldownTicks = 0;

    /**
     * Game time of the current capture, or -1 when none; not saved, so after a reload
     * playCaptureSounds returns at once.
     */
    private long captureStartGameTime = -1L;
    /**
     * Each of the two capture sounds plays at most once per capture; beginCapture and
     * dropItemAndBreak reset both.
     */
    private boolean sfxUpPlayedServer   = false;
    private boolean sfxDownPlayedServer = false;
    // Single-slot configurator/chip inventory
    private final ItemStackHandler configInv = new ItemStackHandler(1) {
        @Override protected void onContentsChanged(int slot) {
            // Recompute chip type and sync when slot 0 changes
            ItemStack s = getStackInSlot(0);
            // Plain and charged chips map to the same type, so swapping in a charged variant does
            // not change chipType.
            CaptureTrapBlockEntity.this.chipType = mapChipTypeFromItem(s.m_41619_() ? null : s.m_41720_());
            CaptureTrapBlockEntity.this.m_6596_();
            CaptureTrapBlockEntity.this.syncToClient();
        }
        // One chip at a time, whatever stack size is offered.
        @Override public int getSlotLimit(int slot) { return 1; }
        // Accepts only the four chip items and their four charged forms; anything else, and an
        // empty stack, is refused.
        @Override public boolean isItemValid(int slot, @NotNull ItemStack stack) {
            if (stack.m_41619_()) return false;
            Item it = stack.m_41720_();
            return it == ModItems.CAPTURE_CREATURE_CHIP.get() ||
                    it == ModItems.CAPTURE_MONSTER_CHIP.get() ||
                    it == ModItems.CAPTURE_WATER_CHIP.get() ||
                    it == ModItems.CAPTURE_GLOBAL_CHIP.get() ||
                    // also accept charged variants
                    it == ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get() ||
                    it == ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get() ||
                    it == ModItems.CAPTURE_WATER_CHIP_CHARGED.get() ||
                    it == ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get();
        }
    };

    public CaptureTrapBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CAPTURE_TRAP_BE.get(), pos, state);
    }

    // === Public API ===
    public ChipType getChipType() { return chipType; }
    public IItemHandler getConfigInv() { return configInv; }

    /** Current configurator/chip in slot 0. */
    public ItemStack getConfiguratorStack() { return configInv.getStackInSlot(0); }

    /**
     * A null argument becomes the empty stack; otherwise a copy trimmed to count 1 is stored, so
     * the caller's stack is left as it was.
     */
    public void setConfiguratorStack(ItemStack stack) {
        if (stack == null) stack = ItemStack.f_41583_;
        ItemStack one = stack.m_41777_();
        if (!one.m_41619_()) one.m_41764_(1);
        configInv.setStackInSlot(0, one);
    }

    public void clearConfigurator() { configInv.setStackInSlot(0, ItemStack.f_41583_); }

    // === Selection (chip item) logic ===
    private static ChipType mapChipTypeFromItem(Item item) {
        // No item means no chip; an item outside the eight chips also falls through to NONE at the
        // end.
        if (item == null) return ChipType.NONE;
        if (item == ModItems.CAPTURE_CREATURE_CHIP.get() || item == ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get())   return ChipType.CREATURE;
        if (item == ModItems.CAPTURE_MONSTER_CHIP.get()  || item == ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get())    return ChipType.MONSTER;
        if (item == ModItems.CAPTURE_WATER_CHIP.get()    || item == ModItems.CAPTURE_WATER_CHIP_CHARGED.get())      return ChipType.WATER;
        if (item == ModItems.CAPTURE_GLOBAL_CHIP.get()   || item == ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get())   return ChipType.GLOBAL;
        return ChipType.NONE;
    }

    //----- Captured getter(s) -----
    @Nullable public CompoundTag getCapturedEntityData() {
        // Null when the slot is empty; otherwise whatever CaptureChip reports for the stack, which
        // may itself be null.
        ItemStack chip = getConfiguratorStack();
        return chip.m_41619_() ? null : CaptureChip.getData(chip);
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // Completes a drop that was pending when the trap was unloaded; server side only, and
        // skipped once droppedThisCycle is set.
        if (f_58857_ != null && !f_58857_.f_46443_ && !droppedThisCycle && dropPending) {
            dropItemAndBreak();
        }
    }

    /** Effective type: item in slot 0. */
    public ChipType getEffectiveChipType() {
        // Derived from the current stack on every call rather than the cached chipType field, so
        // it reflects the slot even before a sync.
        ItemStack s = getConfiguratorStack();
        return mapChipTypeFromItem(s.m_41619_() ? null : s.m_41720_());
    }

    // === Tick (server only) ===
    public static void serverTick(Level level, BlockPos pos, CaptureTrapBlockEntity be) {
        // Order matters: capture sounds and the 40-tick storm pulse run before the cooldown check,
        // so they still happen while captures are blocked.
        if (level.f_46443_) return;
        if (be.dropPending && level instanceof ServerLevel sl) be.playCaptureSounds(sl);
        if (level.m_46467_() % 40 == 0 && level instanceof ServerLevel sl) be.trySimulatedLightningPulse(sl);
        if (be.captureCooldownTicks > 0) {
            // Decrement first, then return only while still positive: from 200 the trap skips 199
            // ticks and may scan on the tick the count reaches 0.
            be.captureCooldownTicks--;
            if (be.captureCooldownTicks > 0) return; // don't allow new capture yet
        }
        // Ignore if no chip selected
        ChipType chip = be.getEffectiveChipType();
        // A chip that already carries a payload blocks further captures, so one chip holds at most
        // one entity.
        if (chip == ChipType.NONE) return;

        // Already holding? don't re-capture
        if (be.hasCapturedEntity()) return;

        // Cheap cadence
        if (level.m_46467_() % SCAN_INTERVAL_TICKS != 0) return;

        // Find a centered mob allowed by chip
        Mob target = findCenteredMob(level, pos, chip);
        // Null when no matching mob is centred; the next attempt is on the next scan tick.
        if (target != null) {
            be.beginCapture(target);
        }
    }

    /**
     * Plays the rise sound once elapsed time reaches BOOM_TICKS (8) and the fall sound once it
     * reaches 38, both at the release point above the block.
     */
    private void playCaptureSounds(@NotNull ServerLevel sl) {
        if (captureStartGameTime < 0) return;
        long elapsed = sl.m_46467_() - captureStartGameTime;
        int RISE_START_T = BOOM_TICKS;
        int DROP_START_T = 38;

        if (!sfxUpPlayedServer && elapsed >= RISE_START_T) {
            Vec3 p = getReleasePos();
            sl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, ModSounds.CAPTURE_UP.get(), SoundSource.BLOCKS, 0.6f, 1.0f);
            sfxUpPlayedServer = true;
        }
        if (!sfxDownPlayedServer && elapsed >= DROP_START_T) {
            Vec3 p = getReleasePos();
            sl.m_6263_(null, p.f_82479_, p.f_82480_, p.f_82481_, ModSounds.CAPTURE_DOWN.get(), SoundSource.BLOCKS, 0.4f, 1.0f);
            sfxDownPlayedServer = true;
        }
    }

    // === Capture ===
    private void beginCapture(Entity entity) {
        // Server only; reached from serverTick after a chip type other than NONE was found, so
        // slot 0 normally holds a chip.
        if (f_58857_ == null || f_58857_.f_46443_) return;

        captureStartGameTime  = f_58857_.m_46467_();
        sfxUpPlayedServer     = false;
        sfxDownPlayedServer   = false;

        // Writing into the current chip; if missing, do nothing
        ItemStack chip = getConfiguratorStack();
        // Nothing to write into; no mob is removed and no drop is scheduled.
        if (chip.m_41619_()) return;

        // Read before the entity is saved and removed, and stored with the payload as the
        // promotion flag.
        boolean promoteToKeeper = isPoweredCreeper(entity);

        // Capture the entity
        CompoundTag data = new CompoundTag();
        entity.m_20240_(data);

        // Stable id
        String id = EntityType.m_20613_(entity.m_6095_()).toString();

        // Save capture along with the promote flag
        CaptureChip.setPayload(chip, id, data, promoteToKeeper);

        // Store back; a powered creeper swaps the chip for its charged variant
        ItemStack toStore = chip;
        // chargedFor returns the same item for an already charged chip, so only a plain chip is
        // swapped; the copied tag carries the payload just written.
        if (promoteToKeeper) {
            Item target = chargedFor(chip.m_41720_());
            if (target != chip.m_41720_()) {
                ItemStack charged = new ItemStack(target);
                if (chip.m_41782_()) charged.m_41751_(chip.m_41783_().m_6426_());
                toStore = charged;
            }
        }
        // Goes through onContentsChanged, which recomputes chipType and syncs; the charged item
        // keeps the same type.
        configInv.setStackInSlot(0, toStore);

        // Give the color some time to be filled in before the drop
        colorWaitTicks = COLOR_DELAY_TICKS;

        // dropPending turns on the capture sounds in serverTick; the drop step is scheduled on
        // this block 58 ticks ahead.
        dropPending = true;
        ServerLevel sl = (ServerLevel) f_58857_;
        sl.m_186460_(f_58858_, m_58900_().m_60734_(), DROP_ITEM_AT_TICK);
        syncToClient();

        // Hologram ping & remove entity
        spawnHologramPing(sl);
        // The mob is removed only after its data is in the chip and the ping has used the chip's
        // color.
        entity.m_146870_();
    }

    private static boolean isPoweredCreeper(Entity e) {
        return e instanceof Creeper c && c.m_7090_();
    }

    // === Cool-down + Release ===
    public void scheduledDropTick() {
        // Runs the delayed step set up by beginCapture; it does nothing if the chip no longer
        // holds a payload, for example after a release.
        if (f_58857_ == null || f_58857_.f_46443_) return;
        if (!hasCapturedEntity()) return;

        // Wait until we know the color (capture already filled it), but don't loop forever
        if (!hasCapturedColor() && colorWaitTicks > 0) {
            // Reschedules itself 2 ticks later until a color appears or the 20-tick budget is
            // spent; after that the drop goes ahead without a color.
            colorWaitTicks -= COLOR_STEP_TICKS;
            f_58857_.m_186460_(f_58858_, m_58900_().m_60734_(), COLOR_STEP_TICKS);
            return;
        }

        // Guards against a second drop if onLoad has already dropped the trap.
        if (!droppedThisCycle) dropItemAndBreak();
    }

    /**
     * Server only; needs a chip with a payload, otherwise it returns with nothing changed.
     */
    public void releaseCapturedServer() {
        if (f_58857_ == null || f_58857_.f_46443_) return;
        ItemStack chip = getConfiguratorStack();
        if (chip.m_41619_() || !CaptureChip.hasPayload(chip)) return;

        // A pending promotion is applied to the chip before the type id is read, so the id read
        // next reflects CaptureChip.applyPromotionOnDrop.
        if (CaptureChip.isPromotionPending(chip)) {
            CaptureChip.applyPromotionOnDrop(chip, ModEntities.KEEPER.get());
            configInv.setStackInSlot(0, chip);
            syncToClient();
        }

        ServerLevel sl = (ServerLevel) f_58857_;

        // 1) Resolve type id
        String typeStr = CaptureChip.getId(chip);
        CompoundTag payload = CaptureChip.getData(chip);
        // Falls back to the string "id" inside the saved data (tag type 8 is a string) when the
        // chip stores no separate id.
        if (typeStr == null && payload != null && payload.m_128425_("id", 8)) {
            typeStr = payload.m_128461_("id");
        }
        // With no id, and likewise with an unknown type or a failed create below, the payload is
        // cleared so the chip is not left holding something that can never be released.
        if (typeStr == null) {
            CaptureChip.clear(chip);
            configInv.setStackInSlot(0, chip);
            syncToClient();
            return;
        }

        // 2) Create entity
        Optional<EntityType<?>> typeOpt = EntityType.m_20632_(typeStr);
        if (typeOpt.isEmpty()) {
            CaptureChip.clear(chip);
            configInv.setStackInSlot(0, chip);
            syncToClient();
            return;
        }
        Entity e = typeOpt.get().m_20615_(sl);
        if (e == null) {
            CaptureChip.clear(chip);
            configInv.setStackInSlot(0, chip);
            syncToClient();
            return;
        }

        // 3) Apply saved NBT
        if (payload != null) {
            // The copy drops Pos and UUID so the new entity's own position and identity are not
            // overwritten, and the chip's stored payload stays intact.
            CompoundTag copy = payload.m_6426_();
            copy.m_128473_("Pos");
            copy.m_128473_("UUID");
            e.m_20258_(copy);
        }

        // 4) Reset flags & zero velocity
        if (e instanceof Mob m) m.m_21557_(false);
        e.m_20225_(false);

        e.m_20256_(Vec3.f_82478_);

        // 5) Try to place the entity in a ring around the trap
        boolean added = trySpawnNearby(sl, e);

        // The ring search failed; try the release point and three steps of 0.25 up to 0.75 above
        // it, all with the same random yaw.
        if (!added) {
            // Last ditch: place at very tip-top of block with tiny rise steps
            Vec3 base = getReleasePos();
            float yaw = sl.f_46441_.m_188501_() * 360f;
            Vec3[] candidates = new Vec3[] {
                    base,
                    base.m_82520_(0.0, 0.25, 0.0),
                    base.m_82520_(0.0, 0.50, 0.0),
                    base.m_82520_(0.0, 0.75, 0.0)
            };
            for (Vec3 p : candidates) {
                e.m_7678_(p.f_82479_, p.f_82480_, p.f_82481_, yaw, 0f);
                e.m_20256_(Vec3.f_82478_);
                // Placement counts only when both level checks accept the entity; otherwise the
                // next height is tried.
                if (sl.m_45786_(e) && sl.m_7967_(e)) { added = true; break; }
            }
        }

        // If no spot worked, the chip keeps its payload and no cooldown starts, so
        // hasCapturedEntity stays true and a later call can try again.
        if (added) {
            // Put on short cooldown to avoid instant re-capture
            captureCooldownTicks = CAPTURE_COOLDOWN_TICKS; // 200 ticks = 10 seconds
            CaptureChip.clear(chip);
            configInv.setStackInSlot(0, chip);
            syncToClient();
        }

    }

    private void trySimulatedLightningPulse(@NotNull ServerLevel sl) {
        if (!sl.m_46470_()) return;
        if (!sl.m_46861_(f_58858_.m_7494_())) return;
        if (sl.f_46441_.m_188501_() >= 0.23f) return;

        ItemStack chip = getConfiguratorStack();
        if (chip.m_41619_() || !CaptureChip.hasPayload(chip)) return;

        String id = CaptureChip.getId(chip);
        CompoundTag payload = CaptureChip.getData(chip);
        if (id == null && payload != null && payload.m_128425_("id", 8)) {
            id = payload.m_128461_("id");
        }
        // Only a captured creeper is charged; the id is resolved the same way as in
        // releaseCapturedServer.
        if (!"minecraft:creeper".equals(id)) return;

        // A payload whose byte tag "powered" is already true (tag type 1) is left alone, so the
        // pulse charges a creeper only once.
        if (payload != null && payload.m_128425_("powered", 1) && payload.m_128471_("powered")) return;

        // The color is read before setPayload rewrites the payload with the promotion flag set to
        // true and written back after, so an existing color survives.
        boolean hadColor = CaptureChip.hasColor(chip);
        int savedColor = hadColor ? CaptureChip.getColorOrDefault(chip, 0xFFFFFFFF) : 0;

        CaptureChip.setPayload(chip, id, payload, true);
        if (hadColor) CaptureChip.setColor(chip, savedColor);

        // charge version
        Item current = chip.m_41720_();
        Item charged = chargedFor(current);
        ItemStack toStore = chip;
        // Swap to the charged item with a copy of the updated tag; an already charged chip is kept
        // as is.
        if (charged != current) {
            ItemStack chargedCopy = new ItemStack(charged);
            if (chip.m_41782_()) chargedCopy.m_41751_(chip.m_41783_().m_6426_());
            toStore = chargedCopy;
        }
        // force keeper upon this chip
        CaptureChip.applyPromotionOnDrop(toStore, ModEntities.KEEPER.get());
        // The promotion is applied to whichever stack is stored, and storing it recomputes
        // chipType and syncs.
        configInv.setStackInSlot(0, toStore);
        syncToClient();

        // The bolt appears one block above the release point at the block's centre, with particles
        // and a sound at the trap.
        double px = f_58858_.m_123341_() + 0.5;
        double py = getReleasePos().f_82480_;
        double pz = f_58858_.m_123343_() + 0.5;

        LightningBolt bolt = EntityType.f_20465_.m_20615_(sl);
        if (bolt != null) {
            bolt.m_20874_(true);
            bolt.m_6027_(px, py + 1.0, pz);
            sl.m_7967_(bolt);
        }

        sl.m_8767_(ParticleTypes.f_175830_, px, py, pz, 12, 0.25, 0.25, 0.25, 0.0);
        sl.m_5594_(null, f_58858_, SoundEvents.f_12090_, SoundSource.BLOCKS, 2.0f, 1.0f);
    }

    /**
     * Tries every ring column within 2 blocks in random order, each at five heights from 0 to 1
     * above the release point, also shuffled; 24 columns times 5 heights gives at most 120
     * attempts, and the first accepted one wins.
     */
    private boolean trySpawnNearby(ServerLevel sl, Entity e) {
        final int maxR = 2;
        final double baseY = getReleasePos().f_82480_;

        ArrayList<BlockPos> columns = buildRingColumns(maxR);
        // Seeded from the level's random source so the shuffles draw on the level's randomness.
        Random rnd = new Random(sl.f_46441_.m_188505_());
        Collections.shuffle(columns, rnd);

        double[] nudges = new double[] { 0.0, 0.25, 0.5, 0.75, 1.0 };
        for (BlockPos col : columns) {
            double x = col.m_123341_() + 0.5D;
            double z = col.m_123343_() + 0.5D;

            List<Double> n = new ArrayList<>(nudges.length);
            for (double d : nudges) n.add(d);
            Collections.shuffle(n, rnd);

            // Important: use a yaw (entity rotation), not a velocity vector.
            float yaw = sl.f_46441_.m_188501_() * 360f;

            for (Double d : n) {
                double y = baseY + d;

                // Place, stop momentum, reset flags, THEN test with entity bounds.
                e.m_7678_(x, y, z, yaw, 0f);
                e.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
                if (e instanceof Mob m) m.m_21557_(false);
                e.m_20225_(false);

                // The entity is reset and repositioned before each check, so a failed attempt
                // leaves no motion from the previous one.
                if (sl.m_45786_(e) && sl.m_7967_(e)) return true;
            }
        }
        return false;
    }

    @NotNull
    private ArrayList<BlockPos> buildRingColumns(int maxR) {
        // Square rings at the trap's own height: radius 1 gives 8 columns and radius 2 gives 16,
        // 24 in all, inner ring first before the caller shuffles.
        BlockPos base = this.f_58858_;
        ArrayList<BlockPos> out = new ArrayList<>();

        for (int r = 1; r <= maxR; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.abs(dx) == r || Math.abs(dz) == r) {
                        out.add(base.m_7918_(dx, 0, dz));
                    }
                }
            }
        }
        return out;
    }

    /**
     * Uses the top of the block's shape plus 0.06; an empty shape counts as height 0, and a shape
     * topping out at 0.5 gives y + 0.56.
     */
    private Vec3 getReleasePos() { // reflect actual voxel top
        VoxelShape shape = m_58900_().m_60812_(f_58857_, f_58858_);
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_; // maxY
        double x = f_58858_.m_123341_() + 0.5;
        double y = f_58858_.m_123342_() + topFrac + 0.06;
        double z = f_58858_.m_123343_() + 0.5;
        return new Vec3(x, y, z);
    }

    /**
     * Flags are set before anything else, so onLoad and scheduledDropTick both see the drop as
     * done. The item built here carries the chip type, the chip stack and the block entity id in
     * its BlockEntityTag.
     */
    protected void dropItemAndBreak() {
        if (f_58857_ == null || f_58857_.f_46443_) return;

        captureStartGameTime  = -1L;
        sfxUpPlayedServer     = false;
        sfxDownPlayedServer   = false;

        droppedThisCycle = true;
        dropPending = false;
        ItemStack stack = new ItemStack(ModBlocks.CAPTURE_TRAP.get().m_5456_());
        CompoundTag beTag = new CompoundTag();
        beTag.m_128359_(NBT_CHIP_TYPE, chipType.name());
        ItemStack cfg = getConfiguratorStack();
        // A pending promotion is applied before the chip is serialized, so the dropped item
        // already holds the promoted payload.
        if (!cfg.m_41619_() && CaptureChip.hasPayload(cfg)) {
            CaptureChip.applyPromotionOnDrop(cfg, ModEntities.KEEPER.get());
        }
        if (!cfg.m_41619_()) {
            beTag.m_128365_(NBT_CHIP, cfg.m_41739_(new CompoundTag()));
        }

        // Failure to look up the registry key is ignored; the tag then simply has no "id".
        try {
            var key = BuiltInRegistries.f_257049_.m_7981_(ModBlockEntities.CAPTURE_TRAP_BE.get());
            if (key != null) beTag.m_128359_("id", key.toString());
        } catch (Throwable ignored) {  }

        stack.m_41784_().m_128365_("BlockEntityTag", beTag);

        // The built stack is popped at the trap's position before the block is removed.
        Block.m_49840_(f_58857_, f_58858_, stack);
        f_58857_.m_46961_(f_58858_, false);
    }

    // === Client sync ===
    public void syncToClient() {
        // Marks the entity changed and sends a block update with the same state for old and new,
        // flag 3, so clients receive the new data.
        this.m_6596_();
        if (f_58857_ != null) f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
    }

    // == Particular util.
    private void spawnHologramPing(ServerLevel sl) {
        VoxelShape shape = m_58900_().m_60812_(sl, f_58858_);
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_;
        double cx = f_58858_.m_123341_() + 0.5;
        double cy = f_58858_.m_123342_() + topFrac + 0.06;
        double cz = f_58858_.m_123343_() + 0.5;

        int baseARGB = getCapturedColor();
        // 0xFFFFFFFF is also the default returned when no color is stored, so a chip whose stored
        // color is exactly opaque white also falls back to the block below.
        if (baseARGB == 0xFFFFFFFF) { // no captured color: use the map color of the block below
            BlockPos below = f_58858_.m_7495_();
            // The block below supplies an RGB value; alpha is forced to opaque so the sentinel
            // check above cannot match it.
            baseARGB = 0xFF000000 | sl.m_8055_(below).m_284242_(sl, below).f_283871_;
        }

        // For a gray of 0.5: bright is 0.5^0.85 = 0.555, lightened to about 0.711 and fading to
        // 0.608; dark is 0.5^1.25 = 0.420, darkened to about 0.387 and fading to 0.252.
        Vector3f base = argbVec3(baseARGB);
        Vector3f bBright = gamma(base, HOLOGRAM_BRIGHT_GAMMA);
        Vector3f bDark   = gamma(base, HOLOGRAM_DARK_GAMMA);

        DustColorTransitionOptions dustBright = new DustColorTransitionOptions(
                lighten(bBright, HOLOGRAM_LIGHTEN_FROM),
                lighten(bBright, HOLOGRAM_LIGHTEN_TO),
                1.0f);
        DustColorTransitionOptions dustDark = new DustColorTransitionOptions(
                darken(bDark, HOLOGRAM_DARKEN_FROM),
                darken(bDark, HOLOGRAM_DARKEN_TO),
                1.0f);

        // Points every 36 degrees on a 0.2 radius circle, alternating bright (even index) and dark
        // (odd), 0.01 above the top.
        final int points = 10;
        final double r0 = 0.20;
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2.0) * (i / (double) points);
            double px = cx + Math.cos(angle) * r0;
            double pz = cz + Math.sin(angle) * r0;
            var dust = ((i & 1) == 0) ? dustBright : dustDark;
            sl.m_8767_(dust, px, cy + 0.01, pz, 1, 0, 0, 0, 0);
        }
    }

    // === UI Contract ===
    public boolean hasCapturedEntity() {
        // True only when the slot holds a chip and CaptureChip reports a payload; serverTick and
        // scheduledDropTick both gate on this.
        ItemStack chip = getConfiguratorStack();
        return !chip.m_41619_() && CaptureChip.hasPayload(chip);
    }

    public boolean hasCapturedColor() {
        ItemStack chip = getConfiguratorStack();
        return !chip.m_41619_() && CaptureChip.hasColor(chip);
    }

    /**
     * Returns 0xFFFFFFFF when there is no color, which spawnHologramPing treats as unset.
     */
    public int getCapturedColor() {
        ItemStack chip = getConfiguratorStack();
        return CaptureChip.getColorOrDefault(chip, 0xFFFFFFFF);
    }

    public boolean isDropPending() { return dropPending; }
    public boolean didSelfDropThisCycle() { return droppedThisCycle; }

    // === MenuProvider ===
    @Override
    @NotNull public Component m_5446_() { return Component.m_237113_("Capture Trap Settings"); }

    @Override
    @Nullable
    public AbstractContainerMenu m_7208_(int windowId, @NotNull Inventory inv, @NotNull Player player) {
        // The menu is given the level and position rather than the inventory.
        return new CaptureTrapSettingsMenu(windowId, inv, this.f_58857_, this.f_58858_);
    }

    // === Sync tag ===
    @Override
    @NotNull public CompoundTag m_5995_() {
        // The update tag carries the full save data, so clients get the chip stack and flags.
        CompoundTag tag = super.m_5995_();
        this.m_183515_(tag); // unified save/sync tag
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        // Loads the data, then runs the client hook only on the client distribution.
        this.m_142466_(tag);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                CaptureTrapClientHooks.onCaptureSync(this));
    }

    @Nullable @Override public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this); // vanilla packet
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket pkt) {
        // A null tag skips loading, but the client hook still runs.
        CompoundTag tag = pkt.m_131708_();
        if (tag != null) this.m_142466_(tag);
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                CaptureTrapClientHooks.onCaptureSync(this));
    }

    // == Client(renderer) getter
    @Nullable public ResourceLocation getCapturedEntityKey() {
        // Null when the chip has no id; otherwise whatever ResourceLocation.m_135820_ makes of it.
        ItemStack chip = getConfiguratorStack();
        String id = CaptureChip.getId(chip);
        return id == null ? null : ResourceLocation.m_135820_(id);
    }

    // == Render Optimization
    public AABB getRenderBoundingBox() {
        // The trap block's box extended by 2.5 along y.
        return new AABB(f_58858_).m_82363_(0.0, 2.5, 0.0);
    }

    // === Capture search util ===
    private static Mob findCenteredMob(Level level, BlockPos pos, ChipType chip) {
        // Scans a 1 x 2.25 x 1 box starting at the block's corner for living mobs of the chip's
        // category, keeping those isCentered accepts. The one with the smallest horizontal
        // distance from the block centre wins: offsets 0.1 and 0.3 give 0.01 and 0.09, so the
        // first is taken.
        AABB scan = new AABB(pos.m_123341_(), pos.m_123342_(), pos.m_123343_(),
                pos.m_123341_() + 1, pos.m_123342_() + 2.25, pos.m_123343_() + 1);

        VoxelShape shape = level.m_8055_(pos).m_60812_(level, pos);
        double topFrac = shape.m_83281_() ? 0.0 : shape.m_83215_().f_82292_; // maxY
        double blockTopY = pos.m_123342_() + topFrac;

        double cxBlock = pos.m_123341_() + 0.5;
        double czBlock = pos.m_123343_() + 0.5;

        List<Mob> list = level.m_6443_(Mob.class, scan, m -> m.m_6084_() && matchesChipCategory(m, chip));
        Mob best = null; double bestDist2 = Double.MAX_VALUE;
        for (Mob mob : list) {
            if (!isCentered(mob, cxBlock, czBlock, blockTopY)) continue;
            AABB bb = mob.m_20191_();
            double cx = (bb.f_82288_ + bb.f_82291_) * 0.5;
            double cz = (bb.f_82290_ + bb.f_82293_) * 0.5;
            double dx = cx - cxBlock;
            double dz = cz - czBlock;
            double d2 = dx*dx + dz*dz;
            if (d2 < bestDist2) { best = mob; bestDist2 = d2; }
        }
        return best;
    }

    /**
     * Returns the input unchanged for charged or unknown items; callers compare the result with
     * the input to decide whether to swap stacks.
     */
    private static Item chargedFor(Item item) {
        if (item == ModItems.CAPTURE_CREATURE_CHIP.get())  return ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get();
        if (item == ModItems.CAPTURE_MONSTER_CHIP.get())   return ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get();
        if (item == ModItems.CAPTURE_WATER_CHIP.get())     return ModItems.CAPTURE_WATER_CHIP_CHARGED.get();
        if (item == ModItems.CAPTURE_GLOBAL_CHIP.get())    return ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get();
        return item; // already charged or unknown
    }

    /**
     * GLOBAL accepts the union of the CREATURE, MONSTER and WATER sets; categories outside these,
     * and the NONE chip, never match.
     */
    private static boolean matchesChipCategory(Entity e, ChipType chip) {
        MobCategory c = e.m_6095_().m_20674_();
        return switch (chip) {
            case NONE     -> false;
            case CREATURE -> c == MobCategory.CREATURE || c == MobCategory.AMBIENT; // animals & bats
            case MONSTER  -> c == MobCategory.MONSTER;
            case WATER    -> c == MobCategory.WATER_CREATURE
                    || c == MobCategory.WATER_AMBIENT
                    || c == MobCategory.UNDERGROUND_WATER_CREATURE; // squids
            case GLOBAL   -> c == MobCategory.CREATURE
                    || c == MobCategory.AMBIENT
                    || c == MobCategory.MONSTER
                    || c == MobCategory.WATER_CREATURE
                    || c == MobCategory.WATER_AMBIENT
                    || c == MobCategory.UNDERGROUND_WATER_CREATURE;
        };
    }

    /**
     * Needs both a horizontal fit and feet near the top. A 0.6-wide mob gets r = max(0.5, 0.48) =
     * 0.5; an offset of (0.3, 0.3) gives 0.18 <= 0.25 and passes. With a full block at y 64, feet
     * between 64.55 and 65.45 pass.
     */
    private static boolean isCentered(Entity e, double cxBlock, double czBlock, double blockTopY) {
        AABB bb = e.m_20191_();
        double cx = (bb.f_82288_ + bb.f_82291_) * 0.5;
        double cz = (bb.f_82290_ + bb.f_82293_) * 0.5;
        double dx = cx - cxBlock;
        double dz = cz - czBlock;
        double r = Math.max(CENTER_RADIUS_MIN, e.m_20205_() * CENTER_RADIUS_WIDTH_FACTOR);
        boolean centeredXY = (dx*dx + dz*dz) <= r*r;

        // light floor support, but allow near top without requiring perfection
        double feetY = bb.f_82289_;
        boolean nearTop = Math.abs(feetY - blockTopY) <= FEET_Y_TOLERANCE;
        return centeredXY && nearTop;
    }

    // Math Utils
    private static float clamp01(float v) { return v < 0f ? 0f : (Math.min(v, 1f)); }
    /**
     * Alpha is dropped; each of red, green and blue is scaled from 0..255 to 0..1.
     */
    private static Vector3f argbVec3(int argb) {
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        return new Vector3f(r, g, b);
    }
    private static Vector3f gamma(Vector3f c, float g) {
        return new Vector3f((float)Math.pow(c.x, g), (float)Math.pow(c.y, g), (float)Math.pow(c.z, g));
    }
    /**
     * Moves each component a fraction t toward 1: 0.5 with t 0.35 becomes 0.675.
     */
    private static Vector3f lighten(Vector3f c, float t) {
        return new Vector3f(
                clamp01(c.x + (1f - c.x) * t),
                clamp01(c.y + (1f - c.y) * t),
                clamp01(c.z + (1f - c.z) * t)
        );
    }
    /**
     * Scales each component by 1 - t, clamped, so t at or above 1 gives black.
     */
    private static Vector3f darken(Vector3f c, float t) {
        float k = clamp01(1f - t);
        return new Vector3f(clamp01(c.x * k), clamp01(c.y * k), clamp01(c.z * k));
    }

    // === NBT ===
    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        // Saves chip type, both drop flags, the cooldown and, when present, the chip stack under
        // "Chip"; capture start time, sound flags and colorWaitTicks are not saved.
        super.m_183515_(tag);
        tag.m_128359_(NBT_CHIP_TYPE, chipType.name());
        tag.m_128379_(NBT_DROPPED, droppedThisCycle);
        tag.m_128379_(NBT_DROP_PENDING, dropPending);
        tag.m_128405_(NBT_CAPTURE_COOLDOWN, captureCooldownTicks);

        // Persist the inserted configurator/chip
        ItemStack cfg = getConfiguratorStack();
        if (!cfg.m_41619_()) {
            CompoundTag itag = new CompoundTag();
            cfg.m_41739_(itag);
            tag.m_128365_(NBT_CHIP, itag);
        }
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        // An unknown chip type name falls back to NONE rather than failing the load.
        super.m_142466_(tag);

        if (tag.m_128425_(NBT_CHIP_TYPE, 8)) {
            try { chipType = ChipType.valueOf(tag.m_128461_(NBT_CHIP_TYPE)); }
            catch (IllegalArgumentException ex) { chipType = ChipType.NONE; }
        } else chipType = ChipType.NONE;

        droppedThisCycle = tag.m_128471_(NBT_DROPPED);
        dropPending = tag.m_128471_(NBT_DROP_PENDING);
        captureCooldownTicks = tag.m_128451_(NBT_CAPTURE_COOLDOWN);

        // Chip slot
        if (tag.m_128425_(NBT_CHIP, 10)) {
            // A restored stack is trimmed to count 1 to match the slot limit; a missing "Chip"
            // compound (tag type 10) empties the slot.
            ItemStack restored = ItemStack.m_41712_(tag.m_128469_(NBT_CHIP));
            if (!restored.m_41619_()) restored.m_41764_(1);
            configInv.setStackInSlot(0, restored);
        } else {
            configInv.setStackInSlot(0, ItemStack.f_41583_);
        }

        // If old payload existed and a configurator is present, try to import it once.
        // This keeps old NBT connected, without keeping the "Captured" field.
        if (tag.m_128425_("Captured", 10)) {
            // A "Captured" compound is imported into the chip only when a chip is present; its id
            // falls back to the data's "id" string, and an int "Color" (tag type 3) is copied
            // across.
            ItemStack chip = getConfiguratorStack();
            if (!chip.m_41619_()) {
                CompoundTag legacy = tag.m_128469_("Captured");
                String id = legacy.m_128425_("Id", 8) ? legacy.m_128461_("Id") : null;
                CompoundTag data = legacy.m_128425_("Data", 10) ? legacy.m_128469_("Data") : null;
                boolean promote = legacy.m_128471_(NBT_PROMOTE_KEEPER);

                if (id == null && data != null && data.m_128425_("id", 8)) {
                    id = data.m_128461_("id");
                }
                if (id != null) {
                    CaptureChip.setPayload(chip, id, data, promote);
                    if (legacy.m_128425_("Color", 3)) {
                        CaptureChip.setColor(chip, legacy.m_128451_("Color"));
                    }
                    configInv.setStackInSlot(0, chip);
                }
            }
        }
    }
}
