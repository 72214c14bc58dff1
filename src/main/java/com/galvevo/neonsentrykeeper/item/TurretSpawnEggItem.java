/*
 * Spawn egg item that places a turret centered on a validated 5×5 platform instead of at the
 * clicked block. Clicks on a spawner fall through to the parent behavior. Otherwise the server
 * computes the feet position from the clicked face and checks the platform and the turret's
 * collision box. It then creates the turret, turns it to face the player, finalizes and adds it,
 * and uses one item outside creative mode. The client only returns SUCCESS.
 */
package com.galvevo.neonsentrykeeper.item;

import com.galvevo.neonsentrykeeper.entity.ModEntities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SpawnerBlockEntity;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class TurretSpawnEggItem extends ForgeSpawnEggItem {
    public TurretSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type,
                              int bg, int fg, Item.Properties props) {
        super(type, bg, fg, props);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        BlockPos clickedPos = ctx.getClickedPos();
        Direction face = ctx.getClickedFace();

        // Keep vanilla behavior if clicking a spawner
        BlockEntity be = level.getBlockEntity(clickedPos);
        if (be instanceof SpawnerBlockEntity) {
            return super.useOn(ctx);
        }

        // Compute center of 5x5 (feet pos) and ensure platform is empty + flat-solid
        BlockPos feetPos = SentryEntity.computeFeetPosForClick(level, clickedPos, face);

        // Validation and spawning run only on the server; the client goes straight to the SUCCESS
        // return below.
        if (level instanceof ServerLevel server) {
            // Each failure shows an action-bar message (overlay flag true) and returns FAIL before
            // the stack is shrunk, so no item is used.
            if (!SentryEntity.hasFlat5x5(server, feetPos)) {
                if (ctx.getPlayer() != null) {
                    ctx.getPlayer().displayClientMessage(
                            Component.literal("Requires a clear, flat 5×5 platform."), true);
                }
                return InteractionResult.FAIL;
            }

            var entityType = ModEntities.TURRET.get();
            var turret = entityType.create(server);
            if (turret == null) return InteractionResult.FAIL;

            // Center of 5x5, face nearest player
            double tx = feetPos.getX() + 0.5;
            double tz = feetPos.getZ() + 0.5;

            double px = ctx.getPlayer() != null ? ctx.getPlayer().getX() : tx;
            double pz = ctx.getPlayer() != null ? ctx.getPlayer().getZ() : tz;
            // With no player the vector is zero, so atan2(0, 0) = 0 and the yaw becomes -90.
            float yaw = (float)(Math.toDegrees(Math.atan2(pz - tz, px - tx)) - 90.0);
            yaw = Mth.wrapDegrees(yaw);

            turret.moveTo(tx, feetPos.getY(), tz, yaw, 0f);
            turret.setTopYawDeg(yaw);
            turret.setTopPitchDeg(0f);

            // make sure the bbox matches the new position before the collision check
            turret.refreshDimensions();
            // This catches a turret whose box would overlap blocks even after the platform check
            // passed.
            if (!server.noCollision(turret)) {
                if (ctx.getPlayer() != null) {
                    ctx.getPlayer().displayClientMessage(
                            Component.literal("Not enough space for the turret here."), true);
                }
                return InteractionResult.FAIL;
            }

            // The spawn is finalized as SPAWN_EGG with no group data or tag, before the entity
            // enters the world.
            turret.finalizeSpawn(server, server.getCurrentDifficultyAt(feetPos),
                    MobSpawnType.SPAWN_EGG, null, null);

            server.addFreshEntity(turret);

            ItemStack stack = ctx.getItemInHand();
            Player player = ctx.getPlayer();
            // Creative (instabuild) players keep the egg.
            if (player != null && !player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            // The player passed to the placement event may be null.
            server.gameEvent(player, GameEvent.ENTITY_PLACE, feetPos);
            return InteractionResult.CONSUME;
        }

        // On the client this is returned whatever the server decides, so the hand swings even when
        // the server rejects the placement.
        return InteractionResult.SUCCESS;
    }
}
