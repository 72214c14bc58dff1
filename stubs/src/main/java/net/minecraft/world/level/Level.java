// Stand-in for Minecraft 1.20.1's Level: only what neonsentrykeeper calls. Blocks, block entities and entities in memory; an unset position is air.
package net.minecraft.world.level;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fml.loading.StandInResources;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<BlockEntity> freshBlockEntities = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<Entity, Runnable> updates = new HashMap<>(); // a client level's updates from the server, each taken as its entity ticks
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    public final List<ParticleOptions> particles = new ArrayList<>();
    public long gameTime, dayTime;
    public boolean raining, thundering;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public RandomSource m_213780_() { return f_46441_; }
    public long m_46467_() { return gameTime; }
    public boolean m_46470_() { return thundering; }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }

    /**
     * Unlike vanilla, flags change nothing here and the new state gets no onPlace call, while
     * neighbour shape updates run on every server-side set.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        if (!f_46443_) old.m_60734_().m_6810_(old, this, pos, state, false);
        else if (!old.m_60713_(state.m_60734_())) m_46747_(pos);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.m_155250_(state);
        else if (state.m_60734_() instanceof EntityBlock block && (be = block.m_142194_(pos, state)) != null) {
            be.f_58857_ = this;
            blockEntities.put(pos, be);
            freshBlockEntities.add(be);
        }
        if (!f_46443_) for (Direction d : Direction.values()) {
            BlockPos n = pos.m_121945_(d);
            BlockState neighbour = m_8055_(n), updated = neighbour.m_60734_().m_7417_(neighbour, d.m_122424_(), state, this, n, pos);
            if (updated != neighbour) m_7731_(n, updated, flags);
        }
        return true;
    }
    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        if (drop) dropLoot(state.m_60734_(), pos);
        // Always leaves air, where vanilla leaves the block's fluid, so a waterlogged block would
        // turn to water.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }
    // Drops the item entries of the pools of the block's loot table (data/<namespace>/loot_tables/blocks/<name>.json); nothing without one.
    private void dropLoot(Block block, BlockPos pos) {
        // Conditions, functions and non-item entries are skipped, so each item entry drops exactly
        // one item, whatever the table's counts or tool rules.
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        JsonObject table = StandInResources.json("data/" + key.m_135827_() + "/loot_tables/blocks/" + key.m_135815_() + ".json");
        if (table == null) return;
        for (JsonElement pool : table.getAsJsonArray("pools"))
            for (JsonElement e : pool.getAsJsonObject().getAsJsonArray("entries")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("type").getAsString().equals("minecraft:item"))
                    Block.m_49840_(this, pos, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(entry.get("name").getAsString()))));
            }
    }
    /**
     * Does nothing here, where vanilla's server level sends the change to clients tracking the
     * chunk.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}

    private static AABB at(AABB box, BlockPos pos) {
        int x = pos.m_123341_(), y = pos.m_123342_(), z = pos.m_123343_();
        return new AABB(box.f_82288_ + x, box.f_82289_ + y, box.f_82290_ + z, box.f_82291_ + x, box.f_82292_ + y, box.f_82293_ + z);
    }
    private List<AABB> collisionBoxes() {
        List<AABB> boxes = new ArrayList<>();
        blocks.forEach((pos, state) -> {
            VoxelShape shape = state.m_60812_(this, pos);
            if (!shape.m_83281_()) boxes.add(at(shape.m_83215_(), pos));
        });
        return boxes;
    }

    // The nearest block collision box that the segment enters, or a miss at its end.
    public BlockHitResult m_45547_(ClipContext context) {
        // Only each block's whole collision bounds are tested and fluids are never considered,
        // where vanilla clips the exact shapes block by block along the segment.
        double[] from = {context.from.f_82479_, context.from.f_82480_, context.from.f_82481_};
        double[] d = {context.to.f_82479_ - from[0], context.to.f_82480_ - from[1], context.to.f_82481_ - from[2]};
        BlockHitResult best = null;
        double bestT = 2;
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            VoxelShape shape = e.getValue().m_60812_(this, e.getKey());
            if (shape.m_83281_()) continue;
            AABB b = at(shape.m_83215_(), e.getKey());
            double[] lo = {b.f_82288_, b.f_82289_, b.f_82290_}, hi = {b.f_82291_, b.f_82292_, b.f_82293_};
            double tMin = 0, tMax = 1;
            int axis = -1;
            for (int i = 0; i < 3; i++) {
                if (d[i] == 0) {
                    if (from[i] < lo[i] || from[i] > hi[i]) tMin = 2;
                    continue;
                }
                double t1 = (lo[i] - from[i]) / d[i], t2 = (hi[i] - from[i]) / d[i];
                if (Math.min(t1, t2) > tMin) {
                    tMin = Math.min(t1, t2);
                    axis = i;
                }
                tMax = Math.min(tMax, Math.max(t1, t2));
            }
            if (tMin <= tMax && tMin < bestT) {
                bestT = tMin;
                best = new BlockHitResult(new Vec3(from[0] + d[0] * tMin, from[1] + d[1] * tMin, from[2] + d[2] * tMin), face(axis, d), e.getKey(), axis < 0);
            }
        }
        if (best != null) return best;
        Vec3 to = context.to;
        // A miss here faces the way the segment travels, e.g. EAST for an eastward segment, where
        // vanilla's miss faces back toward the start (WEST).
        return BlockHitResult.m_82426_(to, face(-1, d).m_122424_(), new BlockPos((int) Math.floor(to.f_82479_), (int) Math.floor(to.f_82480_), (int) Math.floor(to.f_82481_)));
    }
    private static Direction face(int axis, double[] d) {
        if (axis < 0) axis = Math.abs(d[0]) >= Math.abs(d[1]) && Math.abs(d[0]) >= Math.abs(d[2]) ? 0 : Math.abs(d[1]) >= Math.abs(d[2]) ? 1 : 2;
        return switch (axis) {
            case 0 -> d[0] > 0 ? Direction.WEST : Direction.EAST;
            case 1 -> d[1] > 0 ? Direction.DOWN : Direction.UP;
            default -> d[2] > 0 ? Direction.NORTH : Direction.SOUTH;
        };
    }

    public boolean m_45786_(Entity entity) {
        AABB box = entity.m_20191_();
        for (AABB b : collisionBoxes()) if (b.m_82381_(box)) return false;
        for (Entity other : all()) {
            if (other != entity && other.m_5829_() && other.m_20191_().m_82381_(box) && !(other instanceof PartEntity<?> part && part.getParent() == entity)) return false;
        }
        return true;
    }
    // How far a box may fall by dy (negative) before it rests on a block collision box.
    public double clipDown(AABB box, double dy) {
        for (AABB b : collisionBoxes()) {
            if (b.f_82288_ < box.f_82291_ && b.f_82291_ > box.f_82288_ && b.f_82290_ < box.f_82293_ && b.f_82293_ > box.f_82290_ && b.f_82292_ <= box.f_82289_ + 1.0E-7)
                dy = Math.max(dy, b.f_82292_ - box.f_82289_);
        }
        return dy;
    }
    /**
     * Any stored block above in the column blocks the sky here, glass included, where vanilla goes
     * by full sky light at the position.
     */
    public boolean m_46861_(BlockPos pos) {
        for (BlockPos p : blocks.keySet()) if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return false;
        return true;
    }

    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.stream().anyMatch(e -> !e.m_213877_() && e.m_20148_().equals(entity.m_20148_()))) return false;
        entities.add(entity);
        entity.onAddedToWorld();
        return true;
    }
    // The live entities and, as Forge tracks them, the parts of multipart ones.
    private List<Entity> all() {
        List<Entity> all = new ArrayList<>();
        for (Entity e : entities) {
            if (e.m_213877_()) continue;
            all.add(e);
            if (e.isMultipartEntity()) for (PartEntity<?> part : e.getParts()) if (!part.m_213877_()) all.add(part);
        }
        return all;
    }
    public Entity m_6815_(int id) {
        for (Entity e : all()) if (e.m_19879_() == id) return e;
        return null;
    }
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity e : all()) if (type.isInstance(e) && e.m_20191_().m_82381_(box) && predicate.test(type.cast(e))) found.add(type.cast(e));
        return found;
    }
    public void m_7605_(Entity entity, byte event) {} // the server level sends it to the entity's client copy

    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { playedSounds.add(sound); }
    /**
     * Recorded on either side, though vanilla's server level draws nothing from addParticle.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { particles.add(particle); }

    // Plain explosion: hurts entities within twice the radius, as vanilla scales it; blocks stay.
    public void explode(Entity source, double x, double y, double z, float radius) {
        // Unlike vanilla, there is no exposure factor or knockback, so walls do not shield. Radius
        // 3 at distance 3: reach 6, impact 0.5, damage (0.25 + 0.5) / 2 * 42 + 1 = 16.75.
        double reach = radius * 2;
        for (Entity e : m_6443_(Entity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), e -> e != source)) {
            double impact = 1 - Math.sqrt(e.m_20275_(x, y, z)) / reach;
            if (impact >= 0) e.m_6469_(new DamageSource(source, source), (float) ((impact * impact + impact) / 2 * 7 * reach + 1));
        }
    }

    public void tick() {
        for (Entity e : new ArrayList<>(entities)) {
            if (e.m_213877_()) continue;
            e.m_146867_();
            Runnable update = updates.remove(e);
            if (update != null) update.run();
            e.f_19797_++;
            e.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
        tickBlockEntities();
    }
    @SuppressWarnings("unchecked")
    private void tickBlockEntities() {
        List<BlockEntity> fresh = new ArrayList<>(freshBlockEntities);
        freshBlockEntities.clear();
        for (BlockEntity be : fresh) if (blockEntities.get(be.m_58899_()) == be) be.onLoad();
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            BlockState state = be.m_58900_();
            if (blockEntities.get(be.m_58899_()) != be || !(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker<BlockEntity> ticker = block.m_142354_(this, state, (BlockEntityType<BlockEntity>) be.m_58903_());
            if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
        }
    }
}
