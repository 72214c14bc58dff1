/*
 * Runs a server-driven menu that places the held block and picks the chip for the placed block
 * entity. On opening, a Snapshot records the click, the two block states it targets and the held
 * stack, and is written to a buffer so the client can build the same menu. On the server a chip
 * pool is built, and three read-only display slots show a window into it that buttons 1 and 2
 * move. A left click on a display slot checks the world against the snapshot and places the held
 * block through its own placement. It then keeps, installs or clears the chip, refunds any chip
 * that was replaced, and closes the menu.
 */
package com.galvevo.neonsentrykeeper.menu;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;

import java.util.LinkedHashSet;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConfirmPlacementMenu extends AbstractContainerMenu {

    /**
     * Panel size in pixels, exposed for code that draws the menu.
     */
    public static final int PANEL_W = 176, PANEL_H = 145;
    /**
     * Rows of the main grid start at 63, 81 and 99, spaced by SLOT_SP. The hotbar at 121 sits 4
     * pixels below the last row's 117.
     */
    public static final int INV_LEFT = 8,  INV_TOP = 63, HOTBAR_Y = 121, SLOT_SP = 18;

    // Buttons for rotating through chip pool
    public static final int BTN_ROTATE      = 1;   // rotate right
    public static final int BTN_ROTATE_LEFT = 2;   // rotate left

    // Custom three-slot selector display container
    private static final int DISPLAY_SLOTS = 3;
    /**
     * Filled only on the server by refreshDisplaySlots. The client sees these contents only
     * through the menu's slot sync.
     */
    private final SimpleContainer displayContainer = new SimpleContainer(DISPLAY_SLOTS);

    // Menu slot layout indices (three display slots first)
    private static final int START_DISPLAY = 0;             // 0..2 (display, no interactions)
    /**
     * Menu index layout is 0..2 for display, 3..29 for the main inventory and 30..38 for the
     * hotbar. It holds only because the constructor adds slots in exactly that order, and m_7648_
     * relies on these bounds.
     */
    private static final int START_MAIN    = 1*DISPLAY_SLOTS; // maps to player main inventory start below
    private static final int MAIN_COUNT    = 27;
    private static final int START_HOTBAR  = START_MAIN + MAIN_COUNT; // 30
    private static final int HOTBAR_COUNT  = 9;
    private static final int END_EXCLUSIVE = START_HOTBAR + HOTBAR_COUNT; // 39

    // NBT keys (mirror block entity)
    private static final String NBT_CHIP       = "Chip";
    /**
     * Both keys are read inside the item's BlockEntityTag compound by detectEmbeddedChipType.
     */
    private static final String NBT_CHIP_TYPE  = "ChipType";

    // Snapshot captured at open time (immutable for the whole session)
    public static final class Snapshot {
        public final ResourceKey<Level> dimension;
        public final BlockPos clickedPos;
        public final Direction face;
        public final Vec3 clickLoc;

        public final BlockPos placePos;
        /**
         * States are kept as numeric ids, so the target check in confirmSelection is a plain int
         * comparison.
         */
        public final int expectedPlaceStateId;   // Block.BLOCK_STATE_REGISTRY id
        public final int expectedClickedStateId; // idem for base block (e.g., water)

        public final InteractionHand hand;
        public final ItemStack stackCopy; // the item they're carrying (configured/unconfigured trap)

        public Snapshot(ResourceKey<Level> dimension, BlockPos clickedPos, Direction face, Vec3 clickLoc,
                        BlockPos placePos, BlockState expectedPlace, BlockState expectedClicked,
                        InteractionHand hand, ItemStack stackCopy) {
            this.dimension = dimension;
            this.clickedPos = clickedPos.m_7949_();
            this.face = face;
            this.clickLoc = clickLoc;
            this.placePos = placePos.m_7949_();
            this.expectedPlaceStateId = Block.m_49956_(expectedPlace);
            this.expectedClickedStateId = Block.m_49956_(expectedClicked);
            this.hand = hand;
            this.stackCopy = stackCopy.m_41777_();
        }

        /**
         * Reads fields in exactly the order write puts them. Any change to one method must be
         * mirrored in the other, or every later field is misread. The state ids are turned back
         * into states only so they can pass through the constructor, which turns them into ids
         * again.
         */
        public static Snapshot read(FriendlyByteBuf buf) {
            ResourceKey<Level> dim = buf.m_236801_(Registries.f_256858_);
            BlockPos clicked = buf.m_130135_();
            Direction face = buf.m_130066_(Direction.class);
            Vec3 loc = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            BlockPos place = buf.m_130135_();
            int expectedPlaceId = buf.m_130242_();
            int expectedClickedId = buf.m_130242_();
            InteractionHand hand = buf.m_130066_(InteractionHand.class);
            ItemStack stack = buf.m_130267_();
            // Reconstruct states from ids; these are only used for comparisons on server
            BlockState placeState = Block.m_49803_(expectedPlaceId);
            BlockState clickedState = Block.m_49803_(expectedClickedId);
            return new Snapshot(dim, clicked, face, loc, place, placeState, clickedState, hand, stack);
        }

        public static void write(FriendlyByteBuf buf, Snapshot s) {
            buf.m_236858_(s.dimension);
            buf.m_130064_(s.clickedPos);
            buf.m_130068_(s.face);
            buf.writeDouble(s.clickLoc.f_82479_); buf.writeDouble(s.clickLoc.f_82480_); buf.writeDouble(s.clickLoc.f_82481_);
            buf.m_130064_(s.placePos);
            buf.m_130130_(s.expectedPlaceStateId);
            buf.m_130130_(s.expectedClickedStateId);
            buf.m_130068_(s.hand);
            buf.m_130055_(s.stackCopy);
        }
    }

    public final Snapshot snap;
    // The chip currently embedded in the item being configured (block entity NBT or item-embed)
    @Nullable
    private final CaptureTrapBlockEntity.ChipType embeddedChip;
    // Dynamic chip pool: items to rotate through and current index
    private Item[] chipPoolItems;
    /**
     * Pool index shown in display slot 0. Slots 1 and 2 show the next two entries, wrapping around
     * the pool.
     */
    private int chipPoolIndex = 0;

    /**
     * Called on both sides: by the server when opening, and through fromClient with a decoded
     * Snapshot. Slot addition order fixes the START_* indices.
     */
    public ConfirmPlacementMenu(int windowId, Inventory inv, Snapshot snap) {
        super(ModMenus.CONFIRM_PLACEMENT.get(), windowId);
        this.snap = snap;
        this.embeddedChip = detectEmbeddedChipType(snap.stackCopy);

        // Add three fake display slots at center
        this.m_38897_(new DisplaySlot(displayContainer, 0, 62,  5));
        this.m_38897_(new DisplaySlot(displayContainer, 1, 80,  5));
        this.m_38897_(new DisplaySlot(displayContainer, 2, 98,  5));

        // Build chip pool on server; on client we'll be populated by initial slot state sync
        if (!inv.f_35978_.m_9236_().f_46443_) {
            buildChipPool();
            // set pool index to match embedded chip if present
            if (embeddedChip != null && embeddedChip != CaptureTrapBlockEntity.ChipType.NONE && chipPoolItems != null) {
                Item pre = itemForChip(embeddedChip);
                if (pre != null) {
                    for (int i = 0; i < chipPoolItems.length; i++) {
                        if (chipPoolItems[i] == pre) { this.chipPoolIndex = i; break; }
                    }
                }
            } else {
                this.chipPoolIndex = 0; // NONE
            }
            refreshDisplaySlots();
            // Pushes the freshly filled display slots to the client so it receives them with the
            // opening state.
            this.m_38946_();
        }

        // --- Player inventory (3 rows) ---
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                final int x = INV_LEFT + col * SLOT_SP;
                final int y = INV_TOP  + row * SLOT_SP;
                // Inventory indices 9..35 back the three main rows; for example, row 2 col 4 maps
                // to 9 + 18 + 4 = 31.
                final int idx = 9 + (row * 9) + col;
                this.m_38897_(new Slot(inv, idx, x, y));
            }
        }

        // --- Player hotbar ---
        for (int col = 0; col < 9; col++) {
            final int x = INV_LEFT + col * SLOT_SP;
            final int y = HOTBAR_Y;
            // Hotbar slots use inventory indices 0..8.
            this.m_38897_(new Slot(inv, col, x, y));
        }
    }

    /** Returns the chip type currently embedded in the held item during this session, if any. */
    @Nullable
    public CaptureTrapBlockEntity.ChipType getEmbeddedChipType() {
        return embeddedChip;
    }

    /**
     * Button presses are acted on only on the server. Returning true for ids 1 and 2 marks the
     * press as handled; any other id, or any client call, returns false.
     */
    @Override
    public boolean m_6366_(Player player, int id) {
        if (!player.m_9236_().f_46443_) {
            if (id == BTN_ROTATE) {
                rotatePool(+1);
                m_38946_();
                return true;
            } else if (id == BTN_ROTATE_LEFT) {
                rotatePool(-1);
                m_38946_();
                return true;
            }
        }
        return false;
    }

    /**
     * Yields an insertion-ordered pool of creature, monster, water, global and null, so five
     * entries. The set keeps each item once.
     */
    private void buildChipPool() {
        LinkedHashSet<Item> set = new LinkedHashSet<>();
        // Always include the four base chips as options
        set.add(ModItems.CAPTURE_CREATURE_CHIP.get());
        set.add(ModItems.CAPTURE_MONSTER_CHIP.get());
        set.add(ModItems.CAPTURE_WATER_CHIP.get());
        set.add(ModItems.CAPTURE_GLOBAL_CHIP.get());
        // Always include current embedded chip (if present)
        if (embeddedChip != null && embeddedChip != CaptureTrapBlockEntity.ChipType.NONE) {
            Item pre = itemForChip(embeddedChip);
            // itemForChip only returns one of the four items already added, so this add never
            // changes the pool's size or order.
            if (pre != null) set.add(pre);
        }

        // Always include "No Chip" option (represented by null entry)
        set.add(null);

        // The null entry becomes the last element and is shown as an empty display slot.
        this.chipPoolItems = set.toArray(new Item[0]);
    }

    /**
     * With the five-entry pool and index 4, the slots read pool[4] (empty), pool[0] and pool[1].
     * If the pool is missing, all three are cleared.
     */
    private void refreshDisplaySlots() {
        if (chipPoolItems == null || chipPoolItems.length == 0) {
            displayContainer.m_6836_(0, ItemStack.f_41583_);
            displayContainer.m_6836_(1, ItemStack.f_41583_);
            displayContainer.m_6836_(2, ItemStack.f_41583_);
            displayContainer.m_6596_();
            return;
        }
        for (int i = 0; i < DISPLAY_SLOTS; i++) {
            int idx = (chipPoolIndex + i) % chipPoolItems.length;
            // chipPoolIndex is kept non-negative by rotatePool, so this only guards a negative
            // sum.
            if (idx < 0) idx += chipPoolItems.length;
            var it = chipPoolItems[idx];
            displayContainer.m_6836_(i, it == null ? ItemStack.f_41583_ : new ItemStack(it));
        }
        displayContainer.m_6596_();
    }

    /**
     * Java's % keeps the sign, so rotating left from 0 gives -1 % 5 = -1, which the next line
     * wraps to 4.
     */
    private void rotatePool(int delta) {
        if (chipPoolItems == null || chipPoolItems.length == 0) buildChipPool();
        chipPoolIndex = (chipPoolIndex + delta) % chipPoolItems.length;
        if (chipPoolIndex < 0) chipPoolIndex += chipPoolItems.length;
        refreshDisplaySlots();
    }

    /**
     * Display slots swallow every click type so nothing can be taken or inserted. Only a
     * server-side left PICKUP starts placement; all other slots use the default handling.
     */
    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Only the display slots are clickable: left click selects chip
        boolean inDisplay = slotId >= START_DISPLAY && slotId < START_DISPLAY + DISPLAY_SLOTS;
        if (inDisplay) {
            if (clickType == ClickType.PICKUP && button == 0 && !player.m_9236_().f_46443_ && player instanceof ServerPlayer sp) {
                int idx = slotId - START_DISPLAY; // 0..2
                confirmSelection(sp, idx);
            }
            // Click nothing, shift-click etc.
            return;
        }
        // Other slots behave normally
        super.m_150399_(slotId, button, clickType, player);
    }

    /**
     * Unknown items and null both map to NONE, so an empty display slot means "no chip".
     */
    private static CaptureTrapBlockEntity.ChipType mapChip(@Nullable Item item) {
        if (item == null) return CaptureTrapBlockEntity.ChipType.NONE;
        if (item == ModItems.CAPTURE_CREATURE_CHIP.get()) return CaptureTrapBlockEntity.ChipType.CREATURE;
        if (item == ModItems.CAPTURE_MONSTER_CHIP.get()) return CaptureTrapBlockEntity.ChipType.MONSTER;
        if (item == ModItems.CAPTURE_WATER_CHIP.get()) return CaptureTrapBlockEntity.ChipType.WATER;
        if (item == ModItems.CAPTURE_GLOBAL_CHIP.get()) return CaptureTrapBlockEntity.ChipType.GLOBAL;
        return CaptureTrapBlockEntity.ChipType.NONE;
    }

    /**
     * Inverse of mapChip for the four chip types; NONE has no item.
     */
    @Nullable
    private static Item itemForChip(CaptureTrapBlockEntity.ChipType chip) {
        return switch (chip) {
            case CREATURE -> ModItems.CAPTURE_CREATURE_CHIP.get();
            case MONSTER -> ModItems.CAPTURE_MONSTER_CHIP.get();
            case WATER -> ModItems.CAPTURE_WATER_CHIP.get();
            case GLOBAL -> ModItems.CAPTURE_GLOBAL_CHIP.get();
            case NONE -> null;
        };
    }

    /**
     * The chosen chip is whatever the clicked display slot shows, not a fixed centre slot. Every
     * exit path closes the menu, so each session places at most once.
     */
    private void confirmSelection(ServerPlayer serverPlayer, int displayIdx) {
        final Snapshot s = this.snap;
        // If the snapshot's dimension no longer resolves to a level, the menu closes without a
        // message.
        ServerLevel serverLevel = serverPlayer.f_8924_.m_129880_(s.dimension);
        if (serverLevel == null) { serverPlayer.m_6915_(); return; }

        // Determine desired chip from clicked display slot
        var clickedStack = displayContainer.m_8020_(displayIdx);
        var chosenItem = clickedStack.m_41619_() ? null : clickedStack.m_41720_();
        var desired = mapChip(chosenItem);
        // True when the choice equals the chip already embedded in the item, including NONE
        // matching an embedded NONE. In that case no chip is taken from or refunded to the player.
        final boolean preserve = (embeddedChip != null && desired == embeddedChip);
        // allow selecting embedded chip again: we'll simply preserve it below

        // Rebuild BlockHitResult
        var hit = new BlockHitResult(s.clickLoc, s.face, s.clickedPos, false);
        // The placement context is rebuilt from the snapshot, not from where the player is looking
        // now.
        var useCtx = new UseOnContext(serverPlayer, s.hand, hit);
        var placeCtx = new BlockPlaceContext(useCtx);

        // Validate target has not changed
        BlockPos pos = s.placePos;
        int currPlaceId = Block.m_49956_(serverLevel.m_8055_(pos));
        int currClickedId = Block.m_49956_(serverLevel.m_8055_(s.clickedPos));
        // Both the placement cell and the clicked block must still have the exact states seen at
        // open time; any change cancels the placement.
        if (currPlaceId != s.expectedPlaceStateId || currClickedId != s.expectedClickedStateId) {
            serverPlayer.m_5661_(Component.m_237113_("Target changed. Placement cancelled.").m_130940_(ChatFormatting.RED), true);
            serverPlayer.m_6915_();
            return;
        }

        // If selecting a new chip, ensure the player has it if they're not in creative
        if (desired != CaptureTrapBlockEntity.ChipType.NONE && !preserve && !serverPlayer.m_150110_().f_35937_) {
            // This check is skipped in creative mode, for NONE, and when the chip is kept. It is
            // only an early check; the real removal happens after placement.
            var need = itemForChip(desired);
            if (need == null || !playerHasItem(serverPlayer, need)) {
                serverPlayer.m_5661_(Component.m_237113_("You no longer have the selected chip.").m_130940_(ChatFormatting.RED), true);
                serverPlayer.m_6915_();
                return;
            }
        }

        // Attempt normal vanilla placement via the held item, still the one this session was opened with
        ItemStack held = serverPlayer.m_21120_(s.hand);
        // The held stack must match the snapshot's stack by item and tags. Otherwise control falls
        // through to the "Not holding" message at the end.
        if (held.m_41720_() instanceof BlockItem bi && ItemStack.m_150942_(held, s.stackCopy)) {
            InteractionResult result = bi.m_40576_(placeCtx);
            // A result that does not count as a consumed action aborts here, before any chip is
            // installed.
            if (!result.m_19077_()) {
                serverPlayer.m_5661_(Component.m_237113_("Cannot place block here.").m_130940_(ChatFormatting.RED), true);
                serverPlayer.m_6915_();
                return;
            }

            // Get the newly placed BE and install chip
            BlockEntity be = serverLevel.m_7702_(pos);
            // The block entity is read from placePos, the position recorded at open time.
            if (be instanceof CaptureTrapBlockEntity cbe) {
                // The chip stored in the item's BlockEntityTag carries over into the new block
                // entity through normal placement.
                if (preserve) {
                    // Placement already installed the preserved chip; just close the menu.
                    serverPlayer.m_6915_();
                    return;
                }
                if (desired == CaptureTrapBlockEntity.ChipType.NONE) {
                    // Clear any embedded chip on the item and return it if present
                    if (embeddedChip != null) {
                        var oldChipItem = itemForChip(embeddedChip);
                        if (oldChipItem != null) {
                            var refund = new ItemStack(oldChipItem, 1);
                            // The old chip goes back to the inventory, or is dropped if the
                            // inventory cannot hold it.
                            if (!serverPlayer.m_150109_().m_36054_(refund)) {
                                serverPlayer.m_36176_(refund, false);
                            }
                        }
                    }
                    // Runs even when there was no embedded chip, so the placed trap always ends
                    // with no chip.
                    cbe.clearConfigurator();
                    serverPlayer.m_6915_();
                    return;
                } else {
                    var chipItem = itemForChip(desired);
                    if (chipItem == null) {
                        cbe.clearConfigurator();
                        serverPlayer.m_6915_();
                        return;
                    }

                    // Install new chip
                    if (serverPlayer.m_150110_().f_35937_) {
                        // Creative players get a fresh single chip without consuming one.
                        cbe.setConfiguratorStack(new ItemStack(chipItem, 1));
                    } else {
                        // The earlier playerHasItem check could be stale, so an empty result
                        // clears the chip and reports the failure.
                        ItemStack extracted = takeOneFromInventory(serverPlayer, chipItem);
                        if (extracted.m_41619_()) {
                            cbe.clearConfigurator();
                            serverPlayer.m_5661_(Component.m_237113_("Chip not found to install.").m_130940_(ChatFormatting.RED), true);
                            serverPlayer.m_6915_();
                            return;
                        }
                        cbe.setConfiguratorStack(extracted);
                    }

                    // If swapping, refund old chip
                    if (embeddedChip != null && embeddedChip != CaptureTrapBlockEntity.ChipType.NONE) {
                        // The replaced chip is refunded only after the new one is installed, so a
                        // failed install never refunds.
                        var oldChipItem = itemForChip(embeddedChip);
                        if (oldChipItem != null) {
                            var refund = new ItemStack(oldChipItem, 1);
                            if (!serverPlayer.m_150109_().m_36054_(refund)) {
                                serverPlayer.m_36176_(refund, false);
                            }
                        }
                    }
                }
            }

            // Also reached when the placed block entity is not a CaptureTrapBlockEntity; the menu
            // then closes without touching chips.
            serverPlayer.m_6915_();
            return;
        }

        // Held item is not a BlockItem (fail)
        serverPlayer.m_5661_(Component.m_237113_("Not holding a placeable block.").m_130940_(ChatFormatting.RED), true);
        serverPlayer.m_6915_();
    }

    /**
     * Only the main list (which includes the hotbar) and the offhand list are searched.
     */
    private static boolean playerHasItem(ServerPlayer sp, Item item) {
        var inv = sp.m_150109_();
        for (ItemStack s : inv.f_35974_) if (!s.m_41619_() && s.m_41720_() == item) return true;
        for (ItemStack s : inv.f_35976_) if (!s.m_41619_() && s.m_41720_() == item) return true;
        return false;
    }

    /**
     * Removes one matching item, checking the offhand first and then the main list. An emptied
     * slot is reset to EMPTY, and the player's open menu is synced so the change shows at once.
     * Returns EMPTY if nothing matched.
     */
    private static ItemStack takeOneFromInventory(ServerPlayer sp, Item item) {
        // Prefer offhand
        for (int i = 0; i < sp.m_150109_().f_35976_.size(); i++) {
            ItemStack s = sp.m_150109_().f_35976_.get(i);
            if (!s.m_41619_() && s.m_41720_() == item) {
                ItemStack taken = s.m_41777_();
                taken.m_41764_(1);
                s.m_41774_(1);
                if (s.m_41619_()) sp.m_150109_().f_35976_.set(i, ItemStack.f_41583_);
                sp.m_150109_().m_6596_();
                sp.f_36096_.m_38946_();
                return taken;
            }
        }
        // Then main inventory
        for (int i = 0; i < sp.m_150109_().f_35974_.size(); i++) {
            ItemStack s = sp.m_150109_().f_35974_.get(i);
            if (!s.m_41619_() && s.m_41720_() == item) {
                ItemStack taken = s.m_41777_();
                taken.m_41764_(1);
                s.m_41774_(1);
                if (s.m_41619_()) sp.m_150109_().f_35974_.set(i, ItemStack.f_41583_);
                sp.m_150109_().m_6596_();
                sp.f_36096_.m_38946_();
                return taken;
            }
        }
        return ItemStack.f_41583_;
    }

    /**
     * Reads the chip from the item's BlockEntityTag: first a Chip item compound matched against
     * the four chips, then a ChipType enum name. Anything else yields null.
     */
    private static @Nullable CaptureTrapBlockEntity.ChipType detectEmbeddedChipType(ItemStack stack) {
        if (stack.m_41619_()) return null;
        CompoundTag root = stack.m_41783_();
        if (root == null) return null;
        // Tag type 10 is a compound and 8 is a string in NBT's type ids.
        if (root.m_128425_("BlockEntityTag", 10)) {
            CompoundTag beTag = root.m_128469_("BlockEntityTag");
            if (beTag.m_128425_(NBT_CHIP, 10)) {
                ItemStack chipStack = ItemStack.m_41712_(beTag.m_128469_(NBT_CHIP));
                if (!chipStack.m_41619_()) {
                    var it = chipStack.m_41720_();
                    if (it == ModItems.CAPTURE_CREATURE_CHIP.get()) return CaptureTrapBlockEntity.ChipType.CREATURE;
                    if (it == ModItems.CAPTURE_MONSTER_CHIP.get()) return CaptureTrapBlockEntity.ChipType.MONSTER;
                    if (it == ModItems.CAPTURE_WATER_CHIP.get()) return CaptureTrapBlockEntity.ChipType.WATER;
                    if (it == ModItems.CAPTURE_GLOBAL_CHIP.get()) return CaptureTrapBlockEntity.ChipType.GLOBAL;
                }
            }
            if (beTag.m_128425_(NBT_CHIP_TYPE, 8)) {
                // An unknown enum name is ignored and the method returns null.
                try { return CaptureTrapBlockEntity.ChipType.valueOf(beTag.m_128461_(NBT_CHIP_TYPE)); }
                catch (IllegalArgumentException ignored) {}
            }
        }
        return null;
    }

    /** Client-side factory used by client maker (MenuType IForgeMenuType) */
    public static ConfirmPlacementMenu fromClient(int windowId, Inventory inv, FriendlyByteBuf buf) {
        // Decodes the Snapshot that Snapshot.write put into the opening buffer.
        return new ConfirmPlacementMenu(windowId, inv, Snapshot.read(buf));
    }

    /**
     * Always true. Validity is checked only when a selection is confirmed.
     */
    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The server re-validates the target when processing the choice.
        return true;
    }

    /**
     * Clears the display contents on the server side only.
     */
    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
        if (!player.m_9236_().f_46443_) {
            // clear the display slots
            displayContainer.m_6211_();
        }
    }

    /**
     * Display slots never shift-click. Main-inventory items move into the hotbar and hotbar items
     * into the main inventory. Returns EMPTY when nothing moved, or a copy of the stack as it was
     * before moving.
     */
    @NotNull
    @Override
    public ItemStack m_7648_(@NotNull Player player, int index) {
        ItemStack empty = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return empty;

        // Block shift-clicking from display slots
        if (index >= START_DISPLAY && index < START_DISPLAY + DISPLAY_SLOTS) {
            return empty;
        }

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        if (index >= START_MAIN && index < START_HOTBAR) {
            if (!this.m_38903_(stack, START_HOTBAR, END_EXCLUSIVE, false)) return empty;
        } else if (index >= START_HOTBAR && index < END_EXCLUSIVE) {
            if (!this.m_38903_(stack, START_MAIN, START_HOTBAR, false)) return empty;
        } else {
            return empty;
        }

        // Empties the slot if the whole stack moved, otherwise marks it changed after a partial
        // move.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return copy;
    }

    /**
     * Read-only view slot: it refuses every insert and pickup, so the displayed chip items are
     * never real inventory.
     */
    private static class DisplaySlot extends Slot {
        public DisplaySlot(Container container, int index, int x, int y) { super(container, index, x, y); }
        @Override public boolean m_5857_(@NotNull ItemStack stack) { return false; }
        @Override public boolean m_8010_(@NotNull Player player) { return false; }
    }
}
