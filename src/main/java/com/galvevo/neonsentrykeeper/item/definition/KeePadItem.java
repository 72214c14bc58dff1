/*
 * Handheld item that, when used in the air or on a block, makes the server collect the player's
 * sentry bonds from a player capability. The server sends them to that player in an
 * OpenKeePadScreenPacket; the client only returns a result. Each kept bond becomes a slot entry
 * holding its number, its UUID, and whether its sentry was found in a loaded level. A found sentry
 * also supplies its dimension and block position.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import com.galvevo.neonsentrykeeper.capability.IPlayerSentryBonds;
import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.galvevo.neonsentrykeeper.item.renderer.KeePadItemRenderer;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public class KeePadItem extends Item {

    public KeePadItem(Properties props) {
        super(props);
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        // The stack is returned unchanged; the result depends only on whether this level is the
        // client's.
        if (!level.f_46443_ && player instanceof ServerPlayer sp) {
            CleanResult res = collectSentrySlotsAndClean(sp);
            ModNetwork.sendToPlayer(new OpenKeePadScreenPacket(hand, res.count, res.slots), sp);
        }

        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext ctx) {
        if (!ctx.m_43725_().f_46443_ && ctx.m_43723_() instanceof ServerPlayer sp) {
            CleanResult res = collectSentrySlotsAndClean(sp);
            // This is the same server path as use, with the hand taken from the context; the
            // clicked block plays no part.
            ModNetwork.sendToPlayer(new OpenKeePadScreenPacket(ctx.m_43724_(), res.count, res.slots), sp);
        }
        return InteractionResult.m_19078_(ctx.m_43725_().f_46443_);
    }

    /**
     * Builds slot info (1..12) from the player's bonds capability,
     * preserving stored slot numbers and skipping entries outside that range.
     */
    private static CleanResult collectSentrySlotsAndClean(ServerPlayer sp) {
        LazyOptional<IPlayerSentryBonds> optCap = sp.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS);
        // A player without the capability gets a packet with count 0 and no slots.
        if (!optCap.isPresent()) {
            return new CleanResult(0, List.of());
        }

        IPlayerSentryBonds cap = optCap.orElseThrow(() -> new IllegalStateException(
                "Missing PLAYER_SENTRY_BONDS capability for " + sp.m_36316_().getName()
        ));
        MinecraftServer server = sp.f_8924_;

        List<OpenKeePadScreenPacket.SlotInfo> slots = new ArrayList<>();

        for (UUID id : cap.all()) {
            // A bond with no stored number maps to -1, so the range check drops it. Two bonds
            // sharing one number both pass and end up next to each other after the sort.
            int num = cap.numberOf(id).orElse(-1);
            if (num < 1 || num > SentryEntity.MAX_PLAYER_SENTRY_BONDS) continue;

            Optional<SentryEntity> found = findSentry(server, id);
            // A sentry that cannot be found still gets a slot, marked false with a null dimension
            // and a constant BlockPos.
            if (found.isPresent()) {
                SentryEntity se = found.get();
                slots.add(new OpenKeePadScreenPacket.SlotInfo(
                        num,
                        id,
                        true,
                        se.m_9236_().m_46472_().m_135782_(),
                        se.m_20183_()
                ));
            } else {
                slots.add(new OpenKeePadScreenPacket.SlotInfo(
                        num, id, false, null, BlockPos.f_121853_
                ));
            }
        }

        slots.sort(Comparator.comparingInt(OpenKeePadScreenPacket.SlotInfo::num));
        // count comes from the capability's own total rather than from the list, so bonds dropped
        // for a bad number still count. For example, if count() reports 5 and one bond is numbered
        // 0, the result is count 5 with four slots.
        int count = Math.min(cap.count(), SentryEntity.MAX_PLAYER_SENTRY_BONDS);
        if (slots.size() > SentryEntity.MAX_PLAYER_SENTRY_BONDS) slots = slots.subList(0, SentryEntity.MAX_PLAYER_SENTRY_BONDS);
        // The slots are copied into an unmodifiable list, which also detaches the result from the
        // subList view.
        return new CleanResult(count, List.copyOf(slots));
    }

    private static Optional<SentryEntity> findSentry(MinecraftServer server, UUID sentryId) {
        // Checks each server level in turn and returns the first SentryEntity with this UUID. An
        // entity with a matching UUID that is not a sentry is skipped.
        for (ServerLevel lvl : server.m_129785_()) {
            Entity e = lvl.m_8791_(sentryId);
            if (e instanceof SentryEntity se) return Optional.of(se);
        }
        return Optional.empty();
    }

    private record CleanResult(int count, List<OpenKeePadScreenPacket.SlotInfo> slots) {}

    @OnlyIn(Dist.CLIENT)
    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            // One renderer is created with each extensions object and returned on every request.
            private final KeePadItemRenderer renderer = new KeePadItemRenderer();

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return renderer;
            }
        });
    }
}
