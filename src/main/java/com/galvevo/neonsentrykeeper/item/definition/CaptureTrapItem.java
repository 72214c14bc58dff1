/*
 * Block item for the capture trap. It places normally only when its stack already carries a
 * captured entity; for an empty trap, a use on a block opens a server-driven chip-selection menu
 * instead of placing. That menu receives a snapshot of the click, the block states found at the
 * clicked and target positions, the hand, and the stack. The item also supplies a custom renderer
 * that is built on first use.
 */
package com.galvevo.neonsentrykeeper.item.definition;

import com.galvevo.neonsentrykeeper.block.render.CaptureTrapItemRenderer;
import com.galvevo.neonsentrykeeper.menu.ConfirmPlacementMenu;
import com.galvevo.neonsentrykeeper.util.CaptureChip;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;

public class CaptureTrapItem extends BlockItem {
    public CaptureTrapItem(Block block, Properties props) {
        super(block, props);
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext ctx) {
        Level level = ctx.m_43725_();
        ItemStack stack = ctx.m_43722_();

        // For a loaded trap, real placement happens only on the server through the BlockItem
        // logic; the client just reports SUCCESS.
        if (hasCapturedEntity(stack)) {
            // A loaded trap places directly; an empty one asks for a chip first.
            return level.f_46443_ ? InteractionResult.SUCCESS : super.m_6225_(ctx);
        }

        if (!level.f_46443_ && ctx.m_43723_() instanceof ServerPlayer sp) {
            // BlockPlaceContext gives the position the block would occupy, which may differ from
            // the clicked one. Both positions and their current states are therefore recorded.
            var placeCtx = new BlockPlaceContext(ctx);
            BlockPos placePos = placeCtx.m_8083_();
            BlockPos clickedPos = ctx.m_8083_();

            BlockState expectedAtPlace = level.m_8055_(placePos);
            BlockState expectedAtClicked = level.m_8055_(clickedPos);

            var snapshot = new ConfirmPlacementMenu.Snapshot(
                    level.m_46472_(),
                    clickedPos,
                    ctx.m_43719_(),
                    ctx.m_43720_(),
                    placePos,
                    expectedAtPlace,
                    expectedAtClicked,
                    ctx.m_43724_(),
                    stack.m_41777_()
            );

            MenuProvider provider = new SimpleMenuProvider(
                    (windowId, inv, p) -> new ConfirmPlacementMenu(windowId, inv, snapshot),
                    Component.m_237113_("Select Chip")
            );
            // The snapshot is written into the opening buffer and sent to the client with the open
            // request. The server-side menu is built straight from the in-memory snapshot.
            NetworkHooks.openScreen(sp, provider, buf -> ConfirmPlacementMenu.Snapshot.write(buf, snapshot));
        }

        // An empty trap never places anything here. The server returns CONSUME whether or not a
        // menu was opened.
        return level.f_46443_ ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
    }

    /**
     * Returns true when the stack's block-entity tag shows a captured entity in one of three
     * forms. The first is a Chip compound (type 10) holding a non-empty stack with a payload. The
     * second is a Captured compound with a string Id or compound Data. The third is top-level
     * CapturedId or CapturedData keys. A stack without a block-entity tag counts as empty.
     */
    private static boolean hasCapturedEntity(ItemStack stack) {
        if (stack.m_41619_()) return false;
        CompoundTag be = BlockItem.m_186336_(stack);
        if (be == null) return false;

        if (be.m_128425_("Chip", 10)) {
            ItemStack cfg = ItemStack.m_41712_(be.m_128469_("Chip"));
            if (!cfg.m_41619_() && CaptureChip.hasPayload(cfg)) return true;
        }

        if (be.m_128425_("Captured", 10)) {
            var cap = be.m_128469_("Captured");
            if (cap.m_128425_("Id", 8) || cap.m_128425_("Data", 10)) return true;
        }

        return be.m_128425_("CapturedId", 8) || be.m_128425_("CapturedData", 10);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            private BlockEntityWithoutLevelRenderer renderer;
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                // The renderer is built on the first request and then reused, taking its two
                // dependencies from the client instance.
                if (renderer == null) {
                    Minecraft mc = Minecraft.m_91087_();
                    renderer = new CaptureTrapItemRenderer(
                            mc.m_167982_(),
                            mc.m_167973_()
                    );
                }
                return renderer;
            }
        });
    }
}
