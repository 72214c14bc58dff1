/*
 * Backs the sentry's inventory screen: two sentry slots (chip and plasma cell) come first, then
 * the player's 27 main-inventory slots and 9 hotbar slots. The server builds it from a sentry, and
 * the client rebuilds it from an entity id read out of the open buffer. Each sentry slot, each
 * shift-click transfer and the validity check ask the sentry whether the player has access. On
 * each server-side sync the chip slot drives ownership: a chip in an unowned sentry binds it to
 * the opening player and records a numbered bond in that player's capability. A chip in another
 * player's sentry is ejected, and an empty chip slot unbinds an owned sentry.
 */
package com.galvevo.neonsentrykeeper.menu;

import com.galvevo.neonsentrykeeper.capability.IPlayerSentryBonds;
import com.galvevo.neonsentrykeeper.capability.ModCapabilities;
import com.galvevo.neonsentrykeeper.entity.sentry.SentryEntity;
import com.mojang.logging.LogUtils;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

public class SentryMenu extends AbstractContainerMenu {

    /**
     * Sentry whose two-slot inventory backs menu slots 0 and 1, and whose access check gates every
     * slot and transfer.
     */
    public final SentryEntity sentry;
    /**
     * Player who opened the menu; the bonding and eject logic in the sync method always act on
     * this player.
     */
    private final Player player;
    private static final Logger LOGGER = LogUtils.getLogger();

    // Slot positions
    private static final int CHIP_SLOT_X = 76;
    private static final int CHIP_SLOT_Y = 21;
    private static final int PLASMA_CELL_SLOT_X = 135;
    private static final int PLASMA_CELL_SLOT_Y = 45;
    private static final int PLAYER_INVENTORY_X = 8;
    private static final int PLAYER_INVENTORY_Y = 88;
    private static final int PLAYER_HOTBAR_X = 8;
    private static final int PLAYER_HOTBAR_Y = 146;

    // Sentry inventory indices: 0=Chip, 1=Plasma Cell
    private static final int SENTRY_SLOTS = 2;
    private static final int INVENTORY_ROWS = 3;
    private static final int INVENTORY_COLUMNS = 9;
    private static final int INVENTORY_SIZE = INVENTORY_ROWS * INVENTORY_COLUMNS;
    private static final int HOTBAR_SIZE = INVENTORY_COLUMNS;

    // Slot index mapping based on actual adding order
    private final int sentrySlotStartIndex = 0;
    /**
     * These ranges hold only while slots are added in constructor order (sentry, main inventory,
     * hotbar), giving sentry 0–1, main inventory 2–28 and hotbar 29–37.
     */
    private final int sentrySlotEndIndex = SENTRY_SLOTS - 1;
    private final int playerInventoryStartIndex = SENTRY_SLOTS;
    private final int playerInventoryEndIndex = playerInventoryStartIndex + INVENTORY_SIZE - 1;
    private final int hotbarStartIndex = playerInventoryEndIndex + 1;
    private final int hotbarEndIndex = hotbarStartIndex + HOTBAR_SIZE - 1;

    // Client-side constructor
    public SentryMenu(int windowId, Inventory inventory, FriendlyByteBuf buffer) {
        // The server must have written the sentry's entity id into the buffer, because the lookup
        // resolves it in the opening player's client level.
        this(windowId, inventory, readEntityFromBuffer(inventory.f_35978_.m_9236_(), buffer));
    }

    // Server-side constructor
    public SentryMenu(int windowId, Inventory inventory, SentryEntity sentry) {
        super(ModMenus.SENTRY_MENU.get(), windowId);
        this.sentry = sentry;
        this.player = inventory.f_35978_;

        // Chip slot (index 0) with access control
        this.m_38897_(new Slot(sentry.getSentryInventory(), 0, CHIP_SLOT_X, CHIP_SLOT_Y) {
            // Placement needs the right item and access for the player who opened this menu, so
            // items with no access are refused even though the slot is shown.
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return SentryEntity.isChipItem(stack) && sentry.canAccess(player);
            }

            // Taking an item out checks the player actually taking it, not the opener.
            @Override
            public boolean m_8010_(Player pPlayer) {
                return sentry.canAccess(pPlayer);
            }

            // Caps the slot at one item, so shift-clicking a stack of five moves one and leaves
            // four in the source.
            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // Plasma Cell slot (index 1) with access control
        this.m_38897_(new Slot(sentry.getSentryInventory(), 1, PLASMA_CELL_SLOT_X, PLASMA_CELL_SLOT_Y) {
            // Same access rule as the chip slot, but only plasma cells are accepted.
            @Override
            public boolean m_5857_(@NotNull ItemStack stack) {
                return SentryEntity.isPlasmaCell(stack) && sentry.canAccess(player);
            }

            @Override
            public boolean m_8010_(Player pPlayer) {
                return sentry.canAccess(pPlayer);
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });

        // Player inventory
        this.addPlayerInventory(inventory, PLAYER_INVENTORY_X, PLAYER_INVENTORY_Y);
        // Added last, so the hotbar takes menu indices 29–37 after the 27 main-inventory slots at
        // 2–28.
        this.addPlayerHotbar(inventory, PLAYER_HOTBAR_X, PLAYER_HOTBAR_Y);
    }

    private static SentryEntity readEntityFromBuffer(Level level, FriendlyByteBuf buffer) {
        int entityId = buffer.m_130242_();
        // Any id that does not resolve to a sentry throws, so the menu fails to open instead of
        // holding a null sentry.
        Entity entity = level.m_6815_(entityId);
        if (entity instanceof SentryEntity) {
            return (SentryEntity) entity;
        } else {
            throw new IllegalStateException("Sentry entity not found on client");
        }
    }

    private void addPlayerInventory(Inventory playerInventory, int startX, int startY) {
        for (int row = 0; row < INVENTORY_ROWS; row++) {
            for (int col = 0; col < INVENTORY_COLUMNS; col++) {
                // The +9 skips the player inventory's nine hotbar indices: row 0 col 0 maps to 9
                // and row 2 col 8 to 8 + 18 + 9 = 35. Slots sit 18 pixels apart, so col 8 lands at
                // x = 8 + 144 = 152.
                int slotIndex = col + row * INVENTORY_COLUMNS + 9;
                this.m_38897_(new Slot(playerInventory, slotIndex, startX + col * 18, startY + row * 18));
            }
        }
    }

    private void addPlayerHotbar(Inventory playerInventory, int startX, int startY) {
        for (int col = 0; col < HOTBAR_SIZE; col++) {
            // Hotbar slots use player inventory indices 0–8 directly.
            this.m_38897_(new Slot(playerInventory, col, startX + col * 18, startY));
        }
    }

    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player player, int index) {
        // A player without access cannot shift-click anything in or out, including their own
        // inventory items.
        if (!sentry.canAccess(player)) {
            return ItemStack.f_41583_;
        }

        // Validate slot index bounds
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        Slot sourceSlot = this.f_38839_.get(index);
        if (!sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = sourceSlot.m_7993_();
        // Copy taken before moving, used both as the return value and to detect whether anything
        // moved.
        ItemStack originalStack = sourceStack.m_41777_();

        // Sentry slots (0-1) -> player inventory
        if (index <= sentrySlotEndIndex) {
            // Sentry slot contents go to menu indices 2–37 (end 38 is exclusive), and the true
            // flag fills that range starting from the last slot.
            if (!this.m_38903_(sourceStack, playerInventoryStartIndex, hotbarEndIndex + 1, true)) {
                return ItemStack.f_41583_;
            }
        }
        // Player inventory/hotbar -> sentry slots
        else if (index <= hotbarEndIndex) {
            // Try to move to sentry slots based on item type
            if (!this.m_38903_(sourceStack, sentrySlotStartIndex, sentrySlotEndIndex + 1, false)) {
                // If can't fit in sentry slots, move within player inventory
                if (index <= playerInventoryEndIndex) {
                    // Main inventory -> hotbar
                    if (!this.m_38903_(sourceStack, hotbarStartIndex, hotbarEndIndex + 1, false)) {
                        // Reached when the stack fits in neither sentry slot nor the hotbar, so
                        // nothing moved.
                        return ItemStack.f_41583_;
                    }
                } else {
                    // Hotbar -> main inventory
                    if (!this.m_38903_(sourceStack, playerInventoryStartIndex, playerInventoryEndIndex + 1, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }
        } else {
            return ItemStack.f_41583_;
        }

        // A fully moved stack leaves the slot explicitly empty; a partly moved one only marks the
        // slot changed.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }

        // If the count is unchanged, nothing moved. For example, 5 plasma cells where the sentry
        // slot already holds one keep 5, and the empty result stops the transfer.
        if (sourceStack.m_41613_() == originalStack.m_41613_()) {
            return ItemStack.f_41583_;
        }

        sourceSlot.m_142406_(player, sourceStack);
        return originalStack;
    }

    @Override
    public void m_38946_() {
        // Runs on every sync while the menu is open, not only when the chip changes, so each
        // branch below must be safe to repeat.
        super.m_38946_();

        // Handle bonding logic when chip is inserted
        if (!(player.m_9236_() instanceof ServerLevel)) {
            // Bonding is decided only on the server; the client menu just mirrors slot contents.
            return;
        }

        // Sentry inventory index 0 is the chip slot.
        ItemStack chipStack = sentry.getSentryInventory().m_8020_(0);
        if (SentryEntity.isChipItem(chipStack)) {
            // Check if sentry already has an owner
            if (sentry.hasOwner() && !sentry.isOwner(player)) {
                // Already bound to someone else: eject chip back to player and notify
                ejectChipToPlayer();
                if (player instanceof ServerPlayer sp) {
                    sp.m_213846_(Component.m_237113_("This sentry is bound to another player."));
                }
                return;
            }

            // If already bound to this player, ensure bond registered then stop
            if (sentry.hasOwner() && sentry.isOwner(player)) {
                // Re-registers the bond only when the capability lacks it, so repeated syncs send
                // the restore message once.
                player.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent((IPlayerSentryBonds cap) -> {
                    if (!cap.isBonded(sentry.m_20148_())) {
                        int num = cap.addBondAndReturnNumber(sentry.m_20148_());
                        if (num != -1) {
                            if (player instanceof ServerPlayer sp) {
                                sp.m_213846_(Component.m_237113_("Restored sentry as #" + num + "."));
                            }
                        }
                    }
                });
                return;
            }

            // sentry has no owner: player must have capacity to bind (only for players with capability)
            player.getCapability(ModCapabilities.PLAYER_SENTRY_BONDS).ifPresent((IPlayerSentryBonds cap) -> {
                // Runs only when the player has the capability. Without it, the chip stays in
                // place, the sentry stays unowned and the check repeats on every sync.
                if (cap.count() >= SentryEntity.MAX_PLAYER_SENTRY_BONDS) {
                    // Player already at max: eject chip back and notify
                    ejectChipToPlayer();
                    if (player instanceof ServerPlayer sp) {
                        sp.m_213846_(Component.m_237113_("You already have " + cap.count() + " bound turrets (max 12)."));
                    }
                    return;
                }

                // Player has capacity: bind entity to owner
                sentry.setOwner(player.m_20148_());
                int num = cap.addBondAndReturnNumber(sentry.m_20148_());
                if (num == -1) {
                    // Bond could not be registered: rollback
                    sentry.setOwner(null);
                    ejectChipToPlayer();
                    if (player instanceof ServerPlayer sp) {
                        sp.m_213846_(Component.m_237113_("You have reached the maximum of 12 bound turrets."));
                    }
                    return;
                }
                LOGGER.info("[Sentry] Bond created: {} ({}) -> sentry {} assigned number #{} (total={})",
                        player.m_36316_().getName(), player.m_20148_(), sentry.m_20148_(), num, cap.count());
                if (player instanceof ServerPlayer sp) {
                    sp.m_5661_(Component.m_237113_("Bound turret as #" + num + "."), true);
                }
                // Play attach sound
                sentry.m_9236_().m_6263_(null, sentry.m_20185_(), sentry.m_20186_(), sentry.m_20189_(), SoundEvents.f_144243_, SoundSource.BLOCKS, 0.7f, 1.05f);
            });
        } else {
            // If chip is removed, unbind
            if (sentry.hasOwner()) {
                // The hasOwner guard makes this fire once; any player with access who has the menu
                // open while the chip slot is empty unbinds the sentry.
                sentry.unbindFromOwner();
                if (player instanceof ServerPlayer sp) {
                    sp.m_213846_(Component.m_237113_("Sentry unbound (chip removed)."));
                }
            }
        }
    }

    // Eject whatever is in the chip slot back into player's inventory or drop at player location
    private void ejectChipToPlayer() {
        // Takes the whole stack out of slot 0; because the player may not fit it, it is dropped at
        // the player rather than lost.
        ItemStack chip = sentry.getSentryInventory().m_8016_(0);
        if (!chip.m_41619_()) {
            if (!player.m_36356_(chip)) {
                // inventory full -> drop at player
                player.m_36176_(chip, false);
            }
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player player) {
        // The menu closes as soon as the sentry dies, the player moves out of range or access is
        // lost.
        return sentry != null && sentry.m_6084_() &&
                player.m_20280_(sentry) < 64.0D &&
                sentry.canAccess(player);
    }
}
