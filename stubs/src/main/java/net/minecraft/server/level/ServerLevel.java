// Stand-in for Minecraft 1.20.1's ServerLevel: only what neonsentrykeeper calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private record ScheduledTick(BlockPos pos, Block block, long due) {}

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    public ClientLevel client;
    public final Map<Entity, Entity> clientCopies = new LinkedHashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) if (!e.m_213877_() && e.m_20148_().equals(uuid)) return e;
        return null;
    }
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
        // Counts every player in the level; Minecraft counts only those the particle packet
        // reached, within 32 blocks.
        return (int) entities.stream().filter(e -> e instanceof ServerPlayer).count();
    }

    public void m_186460_(BlockPos pos, Block block, int delay) {
        if (scheduledTicks.stream().noneMatch(t -> t.pos.equals(pos) && t.block == block)) scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (!super.m_7731_(pos, state, flags)) return false;
        if (client != null) mirror(pos);
        return true;
    }
    // As chunk updates would: the client gets the state at once, and a new block entity the server one's update tag.
    private void mirror(BlockPos pos) {
        BlockEntity before = client.m_7702_(pos);
        client.m_7731_(pos, m_8055_(pos), 3);
        BlockEntity be = m_7702_(pos), clientBe = client.m_7702_(pos);
        if (be != null && clientBe != null && clientBe != before) clientBe.handleUpdateTag(be.m_5995_());
    }
    public void connect(ClientLevel client) {
        this.client = client;
        for (BlockPos pos : new ArrayList<>(blocks.keySet())) mirror(pos);
        for (Entity entity : entities) track(entity);
    }

    public boolean m_7967_(Entity entity) {
        if (!super.m_7967_(entity)) return false;
        if (client != null) track(entity);
        return true;
    }
    // As entity tracking does: the client gets a copy through the entity's type, loaded from its saved data; a player's copy is its LocalPlayer.
    private void track(Entity entity) {
        Entity copy;
        if (entity instanceof ServerPlayer player) copy = new LocalPlayer(client, player.m_36316_());
        else (copy = entity.m_6095_().m_20615_(client)).m_20258_(entity.m_20240_(new CompoundTag()));
        copy.m_20234_(entity.m_19879_());
        follow(entity, copy);
        clientCopies.put(entity, copy);
        client.m_7967_(copy);
    }
    public void untrack(Entity entity) {
        Entity copy = clientCopies.remove(entity);
        if (copy != null) copy.m_146870_();
    }
    // The state the tracker sends each tick: position, rotation, motion, synched data; and a player's inventory.
    private static void follow(Entity entity, Entity copy) {
        copy.m_6034_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        copy.m_146922_(entity.m_146908_());
        copy.m_146926_(entity.m_146909_());
        copy.m_5616_(entity.m_6080_());
        if (entity instanceof LivingEntity living) copy.m_5618_(living.f_20883_);
        copy.m_20256_(entity.m_20184_());
        copy.f_19804_.copyFrom(entity.f_19804_);
        if (entity instanceof Player player) ((Player) copy).m_150109_().copyFrom(player.m_150109_());
    }
    public void m_7605_(Entity entity, byte event) {
        // Delivered at once to the client copy, where Minecraft sends a packet to the players
        // tracking the entity.
        Entity copy = clientCopies.get(entity);
        if (copy != null) copy.m_7822_(event);
    }
    /**
     * Applies the block entity packet to the client at once; Minecraft queues the change for the
     * chunk's next broadcast.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {
        BlockEntity be = m_7702_(pos), clientBe = client == null ? null : client.m_7702_(pos);
        if (be != null && clientBe != null && be.m_58483_() instanceof ClientboundBlockEntityDataPacket packet) clientBe.onDataPacket(new Connection(), packet);
    }

    public void tick() {
        gameTime++;
        dayTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos);
            if (state.m_60713_(t.block)) t.block.m_213897_(state, this, t.pos, f_46441_);
        }
        super.tick();
        if (client != null) {
            for (Entity entity : new ArrayList<>(clientCopies.keySet())) {
                Entity copy = clientCopies.get(entity);
                if (entities.contains(entity)) client.updates.put(copy, () -> follow(entity, copy));
                else untrack(entity);
            }
            client.gameTime = gameTime;
            client.dayTime = dayTime;
            client.raining = raining;
            client.thundering = thundering;
        }
    }
}
