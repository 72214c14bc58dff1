package com.galvevo.neonsentrykeeper.menu;

import com.galvevo.neonsentrykeeper.block.ModBlocks;
import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Config-only menu for the Capture Trap ("Capture Trap Settings").
 *
 * Layout:
 *   - One configurator slot at (57,11).
 *   - Player inventory rows and hotbar below it.
 *
 * - Binds to a dummy ItemStackHandler on the CLIENT so the constructor never touches a BlockEntity.
 * - Uses levelAccess for the stillValid() check.
 */
public class CaptureTrapSettingsMenu extends AbstractContainerMenu {

    // Panel + layout constants
    public static final int PANEL_W = 176;
    public static final int PANEL_H = 152;

    public static final int INV_LEFT = 8;
    public static final int INV_TOP = 70;
    public static final int HOTBAR_Y = 128;
    public static final int SLOT_SP = 18;

    /** Single configurator slot position. */
    public static final int CFG_SLOT_X = 57; // absolute X in GUI space
    public static final int CFG_SLOT_Y = 11; // absolute Y in GUI space

    // Slot index ranges
    private static final int START_CONFIG = 0;
    private static final int CONFIG_SLOT_COUNT = 1;    // just one chip

    private static final int START_MAIN = START_CONFIG + CONFIG_SLOT_COUNT;   // 1
    private static final int MAIN_SLOT_COUNT = 27;
    /**
     * Must match the constructor's add order, since the shift-click ranges assume main slots come
     * right after the config slot. 1 + 27 gives 28.
     */
    private static final int START_HOTBAR = START_MAIN + MAIN_SLOT_COUNT;     // 28
    private static final int HOTBAR_SLOT_COUNT = 9;

    private final ContainerLevelAccess levelAccess;
    private final BlockPos targetPos;

    public BlockPos getTargetPos() { return targetPos; }

    // Client-side factory: reads the target position from the buffer
    public static CaptureTrapSettingsMenu fromClient(int windowId, Inventory inv, net.minecraft.network.FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        return new CaptureTrapSettingsMenu(windowId, inv, inv.f_35978_.m_9236_(), pos);
    }

    // Primary constructor
    public CaptureTrapSettingsMenu(int id, Inventory inv, Level level, BlockPos pos) {
        super(ModMenus.CAPTURE_TRAP_SETTINGS.get(), id);
        this.targetPos = pos.m_7949_();
        this.levelAccess = ContainerLevelAccess.m_39289_(level, pos);

        // Build the *inner* handler only on the server; on the client we bind to a dummy 1-slot handler.
        CaptureTrapBlockEntity blockEntityOrNull = null;
        // If this branch is skipped, or pos holds no CaptureTrapBlockEntity, blockEntityOrNull
        // stays null and the fresh handler below is bound instead.
        if (!level.f_46443_) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof CaptureTrapBlockEntity trap) {
                blockEntityOrNull = trap;
            }
        }
        // The fallback has CONFIG_SLOT_COUNT slots, so the ConfiguratorSlot's index 0 always
        // exists.
        IItemHandler bound = (blockEntityOrNull != null)
                ? blockEntityOrNull.getConfigInv()        // server: the trap's config inventory
                : new ItemStackHandler(CONFIG_SLOT_COUNT); // client: dummy handler (no BE access)

        // 1) One config slot (only accepts capture chips)
        this.m_38897_(new ConfiguratorSlot(bound, 0, CFG_SLOT_X, CFG_SLOT_Y));

        // 2) Main inventory (3 rows × 9)
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Column 8 lands at 8 + 8*18 = 152.
                int x = INV_LEFT + col * SLOT_SP;
                // Row 2 sits at 70 + 2*18 = 106, so the hotbar at 128 leaves a 22 px step instead
                // of 18.
                int y = INV_TOP + row * SLOT_SP;
                // Player inventory indices 0..8 are the hotbar added below, so the main rows start
                // at 9. For example, row 0 col 0 gives 9 and row 2 col 8 gives 35.
                int index = 9 + row * 9 + col; // 9..35
                this.m_38897_(new Slot(inv, index, x, y));
            }
        }

        // 3) Hotbar (1 row × 9)
        for (int col = 0; col < 9; col++) {
            int x = INV_LEFT + col * SLOT_SP;
            int y = HOTBAR_Y;
            this.m_38897_(new Slot(inv, col, x, y)); // 0..8
        }
    }

    /** Only accepts capture chips (plain or charged), one at a time. */
    private static class ConfiguratorSlot extends SlotItemHandler {
        public ConfiguratorSlot(IItemHandler handler, int index, int x, int y) {
            super(handler, index, x, y);
        }
        @Override public boolean m_5857_(ItemStack stack) {
            Item i = stack.m_41720_();
            // Only these eight chip items give true. Every other item gives false.
            return i == ModItems.CAPTURE_MONSTER_CHIP_CHARGED.get()
                    || i == ModItems.CAPTURE_GLOBAL_CHIP_CHARGED.get()
                    || i == ModItems.CAPTURE_WATER_CHIP_CHARGED.get()
                    || i == ModItems.CAPTURE_CREATURE_CHIP_CHARGED.get()
                    || i == ModItems.CAPTURE_CREATURE_CHIP.get()
                    || i == ModItems.CAPTURE_MONSTER_CHIP.get()
                    || i == ModItems.CAPTURE_WATER_CHIP.get()
                    || i == ModItems.CAPTURE_GLOBAL_CHIP.get();
        }
        @Override public int m_6641_() {
            return 1;
        }
    }

    /** Keep the menu valid while near the block, checked through levelAccess. */
    @Override
    public boolean m_6875_(@NotNull Player player) {
        return m_38889_(levelAccess, player, ModBlocks.CAPTURE_TRAP.get());
    }

    @Override
    public void m_6877_(@NotNull Player player) {
        super.m_6877_(player);
    }

    /**
     * Shift-click routing:
     *  - From config slot: move to MAIN first, then HOTBAR.
     *  - From MAIN: move into CONFIG, else HOTBAR.
     *  - From HOTBAR: move into CONFIG, else MAIN.
     * All index ranges are [inclusive, exclusive).
     */
    @Override
    public @NotNull ItemStack m_7648_(@NotNull Player p, int index) {
        ItemStack empty = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return empty;

        ItemStack inSlot = slot.m_7993_();
        // The copy is taken before any routing, so the returned stack keeps the count the slot had
        // before the move.
        ItemStack copy = inSlot.m_41777_();

        final int config0 = START_CONFIG;              // 0
        final int configN = START_CONFIG + CONFIG_SLOT_COUNT; // 1
        final int main0   = START_MAIN;                // 1
        final int mainN   = START_MAIN + MAIN_SLOT_COUNT; // 28
        final int hb0     = START_HOTBAR;              // 28
        final int hbN     = START_HOTBAR + HOTBAR_SLOT_COUNT; // 37

        // Menu indices follow the order slots are added in the constructor: 0 is the chip slot,
        // 1..27 the main rows and 28..36 the hotbar. Changing CONFIG_SLOT_COUNT shifts every later
        // range.
        if (index >= config0 && index < configN) {
            // Give precedence to MAIN, then HOTBAR
            if (!this.m_38903_(inSlot, main0, mainN, false)
                    && !this.m_38903_(inSlot, hb0, hbN, false)) return empty;
        } else if (index >= main0 && index < mainN) {
            // Main -> config, else hotbar
            if (!this.m_38903_(inSlot, config0, configN, false)
                    && !this.m_38903_(inSlot, hb0, hbN, false)) return empty;
        } else if (index >= hb0 && index < hbN) {
            // Hotbar -> config, else main
            if (!this.m_38903_(inSlot, config0, configN, false)
                    && !this.m_38903_(inSlot, main0, mainN, false)) return empty;
        } else {
            return empty;
        }

        // This runs only after one of the routing calls above returned true. Every failed branch
        // has already returned empty.
        if (inSlot.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();

        return copy;
    }
}
