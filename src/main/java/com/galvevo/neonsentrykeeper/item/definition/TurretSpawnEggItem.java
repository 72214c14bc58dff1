/*
 * Spawn egg that places a sentry when used on a block, while still letting mob spawner blocks use
 * the normal egg behaviour. On the server it asks the sentry class for the feet position and a
 * flat 5×5 check, then builds the entity, turns it toward the player and runs a collision check.
 * Only after these pass is it spawned and the egg used up.
 */
package com.galvevo.neonsentrykeeper.item.definition;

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

import org.jetbrains.annotations.NotNull;

public class TurretSpawnEggItem extends ForgeSpawnEggItem {
    public TurretSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int primary, int secondary, Item.Properties props) {
        super(type, primary, secondary, props);
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos clicked = context.m_8083_();
        Direction face = context.m_43719_();

        // Let mob spawners work normally
        BlockEntity be = level.m_7702_(clicked);
        // Spawner blocks are handed to the parent egg logic before any sentry checks run.
        if (be instanceof SpawnerBlockEntity) return super.m_6225_(context);

        // Compute intended feet position
        BlockPos feet = SentryEntity.computeFeetPosForClick(level, clicked, face);

        // All placement work happens on the server; the client falls through to SUCCESS without
        // spawning anything.
        if (level instanceof ServerLevel sl) {
            // Require clear 5×5 platform at those feet
            if (!SentryEntity.hasFlat5x5(sl, feet)) {
                if (context.m_43723_() != null) {
                    context.m_43723_().m_5661_(Component.m_237113_("Requires a clear, flat 5\u00d75 platform."), true);
                }
                return InteractionResult.FAIL;
            }

            // Create and position the sentry
            SentryEntity ent = ModEntities.SENTRY.get().m_20615_(sl);
            // If the entity cannot be created, the use fails and nothing is consumed.
            if (ent == null) return InteractionResult.FAIL;

            // Centres the sentry on the feet block; a feet x of 10 gives 10.5.
            double cx = feet.m_123341_() + 0.5;
            double cz = feet.m_123343_() + 0.5;

            // Face the player; without a player the offset is zero
            double px = context.m_43723_() != null ? context.m_43723_().m_20185_() : cx;
            double pz = context.m_43723_() != null ? context.m_43723_().m_20189_() : cz;
            // With the player due +z of the centre, atan2 gives 90, so yaw is 0. With no player,
            // both offsets are 0, atan2(0,0) is 0 and yaw is -90.
            float yaw = (float) (Math.toDegrees(Math.atan2(pz - cz, px - cx)) - 90.0);
            yaw = Mth.m_14177_(yaw);

            ent.m_7678_(cx, feet.m_123342_(), cz, yaw, 0f);
            ent.setTopYawDeg(yaw);
            ent.setTopPitchDeg(0f);
            ent.m_6210_();

            // Reject if colliding
            if (!sl.m_45786_(ent)) {
                if (context.m_43723_() != null) {
                    context.m_43723_().m_5661_(Component.m_237113_("Not enough space for the turret here."), true);
                }
                return InteractionResult.FAIL;
            }

            // Initialize spawn state as a spawn-egg spawn
            ent.m_6518_(sl, sl.m_6436_(feet), MobSpawnType.SPAWN_EGG, null, null);

            // Finish
            sl.m_7967_(ent);
            ItemStack stack = context.m_43722_();
            Player player = context.m_43723_();
            // One item is removed only when there is a player whose abilities flag is false.
            if (player != null && !player.m_150110_().f_35937_) {
                stack.m_41774_(1);
            }
            sl.m_142346_(player, GameEvent.f_157810_, feet);

            // The server reports CONSUME once the sentry has been added.
            return InteractionResult.CONSUME;
        }

        return InteractionResult.SUCCESS;
    }
}
