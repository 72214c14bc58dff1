package com.galvevo.neonsentrykeeper.screen;

import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.OpenKeePadScreenPacket;
import com.galvevo.neonsentrykeeper.pack.packs.RequestOpenSentryConfigPacket;
import com.galvevo.neonsentrykeeper.sound.ModSounds;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Client-side big keypad (GUI).
 *
 * Key behaviors:
 *  - Draws background and a 4x3 grid of slots (used or locked).
 *  - Left-click a bonded slot to send RequestOpenSentryConfigPacket(uuid).
 *  - Hover tooltip lists known info for that bonded sentry: slot #, last-known dimension, and coords
 *    \u2014 OR "Location: Unloaded" if no position is known for that slot.
 *
 * IMPORTANT:
 *  - This screen must be "handler-agnostic"; it only relies on the packet data passed in.
 */
@OnlyIn(Dist.CLIENT)
public class KeePadScreen extends Screen {

    /**
     * Also drawn as the heading text, centred over the title strip of the panel.
     */
    private static final Component SCREEN_TITLE = Component.m_237113_("KeePad");
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("neonsentrykeeper", "textures/gui/kee_pad_settings.png");

    // Atlas size and the panel's sub-rect inside it.
    private static final int TEXTURE_WIDTH = 512;
    /**
     * The panel and both icon sub-rects are read from this 512x256 atlas, so these must match the
     * image file's size.
     */
    private static final int TEXTURE_HEIGHT = 256;
    private static final int PANEL_ATLAS_U = 16;
    private static final int PANEL_ATLAS_V = 8;
    private static final int PANEL_WIDTH = 234;
    private static final int PANEL_HEIGHT = 172;

    private final List<OpenKeePadScreenPacket.SlotInfo> slots;

    /**
     * Set in init and read by every draw and hit test, so slots, title and hitbox all move
     * together with the panel.
     */
    private int panelLeftX;
    private int panelTopY;

    private boolean playedOpenSound = false;

    public KeePadScreen(List<OpenKeePadScreenPacket.SlotInfo> slots) {
        super(SCREEN_TITLE);
        // Kept as an immutable copy so the packet's list cannot change the screen afterwards; a
        // null list becomes empty, but List.copyOf still rejects null elements.
        this.slots = (slots == null) ? List.of() : List.copyOf(slots);
    }

    @Override
    protected void m_7856_() {
        // Centres the 234x172 panel and rounds the spare margin down, e.g. a width of 427 gives
        // (427 - 234) / 2 = 96.
        this.panelLeftX = (this.f_96543_ - PANEL_WIDTH) / 2;
        this.panelTopY = (this.f_96544_ - PANEL_HEIGHT) / 2;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        // Draw background panel
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        graphics.m_280246_(1.0f, 1.0f, 1.0f, 1.0f);
        // Panel blit with blending enabled only around it; slot icons and text are drawn after
        // blending is switched off.
        graphics.m_280163_(
                BACKGROUND_TEXTURE,
                this.panelLeftX,
                this.panelTopY,
                PANEL_ATLAS_U,
                PANEL_ATLAS_V,
                PANEL_WIDTH,
                PANEL_HEIGHT,
                TEXTURE_WIDTH,
                TEXTURE_HEIGHT
        );
        RenderSystem.disableBlend();

        // Draw slots according to bond statuses
        drawBondSlots(graphics);

        // Called after the panel and slots so widgets draw over them; the tooltip is drawn last so
        // it sits above everything.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        int titleAtlasLeft = 83;
        int titleAtlasRight = 178;
        int titleAtlasTop = 3;

        // Atlas x minus PANEL_ATLAS_U gives the offset inside the panel: left = panel + 67, right
        // = panel + 162, centre = panel + 114.
        int titleScreenLeft = panelLeftX + (titleAtlasLeft - PANEL_ATLAS_U);
        int titleScreenRight = panelLeftX + (titleAtlasRight - PANEL_ATLAS_U);
        // 3 - 8 = -5, so the title's top is 5 pixels above the panel's top edge.
        int titleScreenTop = panelTopY + (titleAtlasTop - PANEL_ATLAS_V);

        int titleCenterX = (titleScreenLeft + titleScreenRight) / 2;

        graphics.m_280653_(this.f_96547_, SCREEN_TITLE, titleCenterX, titleScreenTop, 0xFFFFFF);

        renderHoveredSlotTooltip(graphics, mouseX, mouseY);
    }

    /** Draw each slot's used/locked icon using absolute atlas coordinates. */
    private void drawBondSlots(GuiGraphics graphics) {
        final int slotCount = 12;

        // Build quick lookup for whether a slot is attached
        boolean[] attachedBySlot = new boolean[slotCount + 1]; // 1..12
        for (OpenKeePadScreenPacket.SlotInfo s : this.slots) {
            int n = s.num();
            // Numbers outside 1..12 are ignored and duplicates just set the flag again, so bad
            // packet data cannot go out of bounds.
            if (n >= 1 && n <= slotCount) attachedBySlot[n] = true;
        }

        // Draw each cell at its top-left corner
        for (int index = 0; index < slotCount; index++) {
            int number = index + 1;
            // Four columns per row: slot 6 is index 5, row 1, col 1, atlas (102, 83), drawn at
            // panel + (86, 75).
            int row = index / 4;
            int col = index % 4;

            int screenX = this.panelLeftX + (SLOT_ATLAS_ABSOLUTE_X[col] - PANEL_ATLAS_U);
            int screenY = this.panelTopY + (SLOT_ATLAS_ABSOLUTE_Y[row] - PANEL_ATLAS_V);

            if (attachedBySlot[number]) {
                graphics.m_280163_(BACKGROUND_TEXTURE, screenX, screenY,
                        USED_ICON_SOURCE_U, USED_ICON_SOURCE_V,
                        USED_ICON_WIDTH, USED_ICON_HEIGHT,
                        TEXTURE_WIDTH, TEXTURE_HEIGHT);
            } else {
                graphics.m_280163_(BACKGROUND_TEXTURE, screenX, screenY,
                        LOCK_ICON_SOURCE_U, LOCK_ICON_SOURCE_V,
                        LOCK_ICON_WIDTH, LOCK_ICON_HEIGHT,
                        TEXTURE_WIDTH, TEXTURE_HEIGHT);
            }
        }
    }

    /** Show a tooltip for the hovered slot; hold Shift to reveal the sentry UUID. */
    private void renderHoveredSlotTooltip(GuiGraphics graphics, int mouseX, int mouseY) {
        int slotIndex = getSlotIndexAt(mouseX, mouseY);
        if (slotIndex < 0) return;

        int slotNumber = slotIndex + 1;
        List<Component> tooltipLines = new ArrayList<>();
        tooltipLines.add(Component.m_237113_("Sentry #" + slotNumber));

        // If several entries share a number, only the first one is shown.
        OpenKeePadScreenPacket.SlotInfo info = findSlotByNumber(slotNumber);
        if (info != null) {
            if (info.hasPos()) {
                Component dimName = dimensionDisplayNameWithoutNamespace(info.dimension());
                BlockPos pos = info.pos();
                tooltipLines.add(Component.m_237113_("Dimension: ").m_7220_(dimName));
                tooltipLines.add(Component.m_237113_("X: " + pos.m_123341_() + "  Y: " + pos.m_123342_() + "  Z: " + pos.m_123343_()));
            } else {
                tooltipLines.add(Component.m_237113_("Location: Unloaded"));
            }
            // The UUID line appears only while Shift is held during this frame.
            if (Screen.m_96638_()) {
                tooltipLines.add(Component.m_237113_("UUID: " + info.uuid()).m_130940_(ChatFormatting.DARK_GRAY));
            }
        } else {
            // Any of the 12 cells with no entry in the packet is shown as locked.
            tooltipLines.add(Component.m_237113_("Empty \u2014 Locked"));
        }
        graphics.m_280677_(this.f_96547_, tooltipLines, Optional.empty(), mouseX, mouseY);
    }


    /** Returns slot index (0..11) under the mouse, or -1 if not over any slot. */
    private int getSlotIndexAt(int mouseX, int mouseY) {
        final int slotCount = 12;
        for (int i = 0; i < slotCount; i++) {
            int row = i / 4;
            int col = i % 4;

            int slotX = this.panelLeftX + (SLOT_ATLAS_ABSOLUTE_X[col] - PANEL_ATLAS_U);
            int slotY = this.panelTopY + (SLOT_ATLAS_ABSOLUTE_Y[row] - PANEL_ATLAS_V);

            // Half-open bounds; columns are 52 apart and the hitbox is 25 wide, so no two cells
            // overlap and the first match is the only match.
            if (mouseX >= slotX && mouseX < slotX + SLOT_HITBOX_WIDTH && mouseY >= slotY && mouseY < slotY + SLOT_HITBOX_HEIGHT) {
                return i;
            }
        }
        return -1;
    }

    /** Finds info entry for a slot number (from packet payload). */
    private OpenKeePadScreenPacket.SlotInfo findSlotByNumber(int slotNumber) {
        for (var s : this.slots) if (s.num() == slotNumber) return s;
        return null;
    }

    /** Left-click a bonded slot to request its sentry config. */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // The casts truncate fractional mouse positions toward zero before the hit test.
        int slotIndex = getSlotIndexAt((int) mouseX, (int) mouseY);
        if (slotIndex >= 0 && button == 0) {
            int slotNumber = slotIndex + 1;
            OpenKeePadScreenPacket.SlotInfo info = findSlotByNumber(slotNumber);
            if (info != null) {
                // Local click SFX
                Minecraft mc = Minecraft.m_91087_();
                // The sound plays only on this client, before the request is sent.
                mc.m_91106_().m_120367_(SimpleSoundInstance.m_119752_(ModSounds.KEE_PAD_ICON_PRESS.get(), 1.0f));

                // Ask the server to open the sentry config
                ModNetwork.CHANNEL.sendToServer(new RequestOpenSentryConfigPacket(info.uuid()));
                // Returning true consumes the click, so it never reaches the base screen; misses
                // and locked slots fall through.
                return true;
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    // --- Helpers -------------------------------------------------------------

    /** "minecraft:overworld" -> "Overworld" without the namespace prefix. */
    private static Component dimensionDisplayNameWithoutNamespace(@Nullable ResourceLocation dimId) {
        // A null dimension still yields a line, so the tooltip never skips the Dimension entry.
        if (dimId == null) return Component.m_237113_("Unknown");

        String namespace = dimId.m_135827_();
        String path = dimId.m_135815_();

        // Common translation keys that might exist depending on how the mod registers dims
        String transKeyA = "dimension." + namespace + "." + path;
        // Differs from the first key only when the path contains '/', e.g. "a/b" becomes
        // "dimension.ns.a.b".
        String transKeyB = "dimension." + namespace + "." + path.replace('/', '.');

        Language lang = Language.m_128107_();
        if (lang.m_6722_(transKeyA)) return Component.m_237115_(transKeyA);
        if (lang.m_6722_(transKeyB)) return Component.m_237115_(transKeyB);

        // Fallback: pretty path
        return Component.m_237113_(titleCasePath(path));
    }

    private static String titleCasePath(String path) {
        // "the_nether" becomes "The Nether"; only first letters are raised, the rest keep their
        // case.
        String pretty = path.replace('/', ' ').replace('_', ' ').replace('-', ' ').trim();
        // A path made only of separators, e.g. "__", is returned unchanged rather than as an empty
        // name.
        if (pretty.isEmpty()) return path;
        StringBuilder sb = new StringBuilder();
        // Splitting on runs of whitespace collapses repeated separators, so "a__b" gives "A B".
        for (String part : pretty.split("\\s+")) {
            if (part.isEmpty()) continue;
            sb.append(Character.toUpperCase(part.charAt(0)));
            if (part.length() > 1) sb.append(part.substring(1));
            sb.append(' ');
        }
        return sb.toString().trim();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public void m_7379_() {
        // The animation is told to close only after the base close logic has run.
        super.m_7379_();
        // Tell the animation we're done
        com.galvevo.neonsentrykeeper.item.renderer.KeePadAnimation.requestClose();
    }

    // ABSOLUTE ATLAS POSITIONS
    // Each slot cell's TOP-LEFT corner in the atlas (absolute).
    // If the grid appears low/right relative to the box, adjust these values.
    private static final int[] SLOT_ATLAS_ABSOLUTE_X = { 50, 102, 154, 206 };
    /**
     * Row gaps are 52 and 49 pixels; icons are 26 high, so rows never overlap either.
     */
    private static final int[] SLOT_ATLAS_ABSOLUTE_Y = {  31,  83, 132 };

    // Cell size used to detect which slot is hovered.
    private static final int CELL_WIDTH  = 25;
    private static final int CELL_HEIGHT = 25;

    // Atlas sub-rects for the "used" and "lock" icons.
    private static final int USED_ICON_SOURCE_U = 48, USED_ICON_SOURCE_V = 192, USED_ICON_WIDTH = 25, USED_ICON_HEIGHT = 26;
    private static final int LOCK_ICON_SOURCE_U = 80, LOCK_ICON_SOURCE_V = 192, LOCK_ICON_WIDTH = 25, LOCK_ICON_HEIGHT = 26;

    // Hitbox covers the largest of the cell and icon sizes.
    private static final int SLOT_HITBOX_WIDTH  = Math.max(CELL_WIDTH,  Math.max(LOCK_ICON_WIDTH,  USED_ICON_WIDTH));
    /**
     * Resolves to 25 x 26, so the bottom pixel row of each icon is still clickable.
     */
    private static final int SLOT_HITBOX_HEIGHT = Math.max(CELL_HEIGHT, Math.max(LOCK_ICON_HEIGHT, USED_ICON_HEIGHT));

}
