package com.galvevo.neonsentrykeeper;

import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.util.CaptureChip;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.loading.StandInLauncher;

/** A single-player game booted the way the start boots the mod, and the player's part played as the game plays it. */
public class Play {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft mc;

    /**
     * The boot runs before the server is created, as in the start.
     */
    public Play() {
        StandInLauncher.boot();
        server = new MinecraftServer();
        level = server.m_129880_(Level.f_46428_);
        player = server.joinPlayer("Steve");
        mc = Minecraft.m_91087_();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }

    /** A stone floor of (2r+1)² blocks at height y, centred on x, z. */
    public void floor(int x, int y, int z, int r) {
        for (int dx = -r; dx <= r; dx++)
            for (int dz = -r; dz <= r; dz++)
                level.m_7731_(new BlockPos(x + dx, y, z + dz), Blocks.f_50069_.m_49966_(), 3);
    }

    public ItemStack hold(ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        player.m_150109_().m_6836_(player.m_150109_().f_35977_, stack);
        return stack;
    }

    /** Right-click on a block face with the main hand, as ServerPlayerGameMode.useItemOn does: the block first, then the item. */
    public InteractionResult useOn(BlockPos pos, Direction face) {
        // The hit point is always the top centre of the block, whatever face is passed.
        BlockHitResult hit = new BlockHitResult(new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5), face, pos, false);
        BlockState state = level.m_8055_(pos);
        InteractionResult result = state.m_60734_().m_6227_(state, level, pos, player, InteractionHand.MAIN_HAND, hit);
        // When the block's result settles the click, the held item is never tried.
        if (result.m_19077_()) return result;
        ItemStack held = player.m_21205_();
        // An empty main hand passes without reaching any item.
        return held.m_41619_() ? InteractionResult.PASS : held.m_41720_().m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, hit));
    }

    public InteractionResult interact(Entity entity) {
        return entity.m_6096_(player, InteractionHand.MAIN_HAND);
    }

    /** The client's copy of a server entity, as entity tracking made it. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T client(T entity) {
        // Looked up by entity id in the client level.
        return (T) mc.f_91073_.m_6815_(entity.m_19879_());
    }

    public <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_7678_(x, y, z, 0, 0);
        level.m_7967_(entity);
        return entity;
    }

    /** A sentry placed with the Sentry Spawner on a stone 5×5 centred on x, 63, z and bound through its menu with a charged chip holding a Keeper. */
    public SentryEntity bindSentry(int x, int z) {
        floor(x, 63, z, 2);
        hold(ModItems.SENTRY_SPAWNER.get(), 1);
        useOn(new BlockPos(x, 63, z), Direction.UP);
        // The last SentryEntity in the list is taken as the one just placed. This fails if the
        // spawner placed none.
        SentryEntity sentry = (SentryEntity) level.entities.stream().filter(e -> e instanceof SentryEntity).reduce((a, b) -> b).orElseThrow();
        ItemStack chip = new ItemStack(ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get());
        CaptureChip.setPayload(chip, "neonsentrykeeper:keeper", null, false);
        // Inventory slot 9 is the one the menu click below addresses as menu slot 2.
        player.m_150109_().m_6836_(9, chip);
        interact(sentry);
        player.f_36096_.m_150399_(2, 0, ClickType.PICKUP, player); // the chip from inventory slot 9
        player.f_36096_.m_150399_(0, 0, ClickType.PICKUP, player); // into the chip slot
        // One server tick runs after the clicks and before the menu is closed.
        tick(1);
        mc.f_91080_.m_7933_(256, 0, 0); // Esc closes the menu
        return sentry;
    }
}
