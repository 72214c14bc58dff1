/*
 * Runs the client-side confirmation screen for a capture-trap placement. It draws the background,
 * placeholder sprites in empty chip slots 0–2, hover highlights over two rotate hit-areas, and
 * tooltips. A left click on a hit-area sends button id 1 or 2 through m_105208_ with the menu's
 * f_38840_. A click on a chip slot holding an item canSelect rejects is consumed, and that chip
 * gets a forced shake. Rejected chips get red, time-driven glitch overlays whose per-chip timings
 * are seeded from the menu's snapshot. Each tick compares the world and held stack with that
 * snapshot and gives up with a red message on any mismatch.
 */
package com.galvevo.neonsentrykeeper.screen;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.item.ModItems;
import com.galvevo.neonsentrykeeper.menu.ConfirmPlacementMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.SplittableRandom;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class ConfirmPlacementScreen extends AbstractContainerScreen<ConfirmPlacementMenu> {
    /**
     * One 256x256 sheet serves as the panel background and also holds the empty-slot, right-hover
     * and left-hover sprites at the U/V offsets below.
     */
    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("neonsentrykeeper", "textures/gui/capture_trap_settings.png");

    // Response button ids must match server-side ConfirmPlacementMenu
    private static final int TEXTURE_WIDTH = 256;  // Match actual texture dimensions
    private static final int TEXTURE_HEIGHT = 256;
    private static final int ROTATE_RIGHT_BUTTON_ID = 1;
    private static final int ROTATE_LEFT_BUTTON_ID  = 2;

    // Empty chip slot sprite (inside existing slot hole; not hardcoded slot geometry)
    private static final int EMPTY_ICON_SOURCE_U = 178;
    private static final int EMPTY_ICON_SOURCE_V = 92;
    private static final int EMPTY_ICON_WIDTH = 16;
    private static final int EMPTY_ICON_HEIGHT = 16;

    // Hitbox for right rotate button; used for click handling and hover
    // 10x18 rectangle at (122,4) relative to the panel
    private static final int RIGHT_BUTTON_X1 = 122;
    private static final int RIGHT_BUTTON_Y1 = 4;
    /**
     * Upper bounds are exclusive in the hit tests, so the right area covers x 122..131 and y 4..21
     * relative to the panel; x 132 misses.
     */
    private static final int RIGHT_BUTTON_X2 = 122 + 10;
    private static final int RIGHT_BUTTON_Y2 = 4 + 18;

    // Hitbox for left rotate button; used for click handling and hover (mirrored position)
    private static final int LEFT_BUTTON_X1 = 44;
    private static final int LEFT_BUTTON_Y1 = 4;
    private static final int LEFT_BUTTON_X2 = 44 + 10;
    private static final int LEFT_BUTTON_Y2 = 4 + 18;

    // Hover overlay regions in the SAME texture (png)
    // Right button hover: 10x18 at (178,52)
    private static final int RIGHT_HOVER_SOURCE_U = 178;
    private static final int RIGHT_HOVER_SOURCE_V = 52;
    private static final int RIGHT_HOVER_WIDTH = 10;
    private static final int RIGHT_HOVER_HEIGHT = 18;

    // Left button hover: 10x18 at (179,72)
    private static final int LEFT_HOVER_SOURCE_U = 179;
    private static final int LEFT_HOVER_SOURCE_V = 72;
    private static final int LEFT_HOVER_WIDTH = 10;
    private static final int LEFT_HOVER_HEIGHT = 18;

    // Layout for 3 chip slots and mismatch overlay
    private static final int CHIP_COUNT = 3;

    // Animation profile for each of the three chip glitch effects
    private record AnimationProfile(float breathPeriod, float breathPhase, float sweepPeriod, float sweepPhase,
                                    float buzzFrequencyA, float buzzFrequencyB, float buzzAmplitudeX, float buzzAmplitudeY,
                                    float cyclePeriod, float buzzLength, float snapLength, int snapDirection) {}

    /**
     * Holds one profile per chip index, filled once by initializeAnimationProfiles and read by
     * renderIconWarning and renderIconGlitch.
     */
    private final AnimationProfile[] chipAnimations = new AnimationProfile[CHIP_COUNT];
    /**
     * Keeps the first set of profiles even if m_7856_ runs again, so the animation does not jump
     * to new timings mid-screen.
     */
    private boolean animationsInitialized = false;

    // Force rapid small shakes shortly after denying a selection
    private final float[] forcedBuzzUntilSeconds = new float[CHIP_COUNT];

    public ConfirmPlacementScreen(ConfirmPlacementMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // The background blit in m_7286_ copies exactly these 176 by 145 pixels from the texture's
        // top-left corner, so these values must match the drawn area of the sheet.
        this.f_97726_ = 176;
        this.f_97727_ = 145;
    }

    // Initialize deterministic per-chip animation timings derived from the snapshot
    private void initializeAnimationProfiles() {
        if (animationsInitialized) return;
        // Each id is cast to long before shifting, so the 21- and 7-bit shifts happen in 64 bits.
        // The same placePos and state ids always give the same seed, and therefore the same look.
        long seed = 0x9E3779B97F4A7C15L
                ^ this.f_97732_.snap.placePos.m_121878_()
                ^ (long) this.f_97732_.snap.expectedPlaceStateId << 21
                ^ (long) this.f_97732_.snap.expectedClickedStateId << 7;
        SplittableRandom rng = new SplittableRandom(seed);

        for (int i = 0; i < CHIP_COUNT; i++) {
            // The draw order of nextFloat calls decides every profile, so inserting or reordering
            // a draw changes all chips' timings. Upper bounds are exclusive because nextFloat
            // returns values in [0,1).
            float breathPeriod = 5.0f + rng.nextFloat() * 3.5f;   // 5.0–8.5
            float sweepPeriod  = 2.0f  + rng.nextFloat() * 1.6f;  // 2.0–3.6
            // The two phases are raw nextFloat values, used as a fraction of their period to
            // offset each chip's wave.
            chipAnimations[i] = new AnimationProfile(
                    breathPeriod, rng.nextFloat(),
                    sweepPeriod,  rng.nextFloat(),
                    10.0f + rng.nextFloat() * 6f,   // buzzFrequencyA: 10–16
                    11.5f + rng.nextFloat() * 6.5f, // buzzFrequencyB: 11.5–18
                    0.8f + rng.nextFloat() * 0.9f,  // buzzAmplitudeX: 0.8–1.7 px
                    0.4f + rng.nextFloat() * 0.8f,  // buzzAmplitudeY: 0.4–1.2 px
                    3.8f + rng.nextFloat() * 2.6f,  // cyclePeriod:   3.8–6.4 s
                    0.12f + rng.nextFloat() * 0.12f,// buzzLength:    0.12–0.24 s
                    0.045f + rng.nextFloat() * 0.045f,// snapLength:   0.045–0.09 s
                    rng.nextBoolean() ? 1 : -1      // snapDirection
            );
        }
        animationsInitialized = true;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // m_280003_ draws f_169604_ at these coordinates, one pixel lower.
        this.f_97730_ = 8;
        this.f_97731_ = 52;
        // Runs after super so the profiles are ready before the first frame calls into
        // renderIconWarning.
        initializeAnimationProfiles();
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Drawing order sets stacking: m_280273_ first, then background and slots, then hover
        // sprites at z+250, then tooltips at z+1000.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick); // draw background and slots
        // Hover overlay for buttons
        renderRightButtonHover(guiGraphics, mouseX, mouseY);
        renderLeftButtonHover(guiGraphics, mouseX, mouseY);
        // Tooltips above everything else
        guiGraphics.m_280168_().m_85836_();
        // Lifts tooltips past the hover sprites (z 250) and chip warnings (z 150) so none of them
        // cover tooltip text.
        guiGraphics.m_280168_().m_252880_(0, 0, 1000);
        this.m_280072_(guiGraphics, mouseX, mouseY);
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // This draws the GUI background texture.
        // This will be the canvas for our overlays.
        guiGraphics.m_280163_(BACKGROUND_TEXTURE, this.f_97735_, this.f_97736_, 0, 0, this.f_97726_, this.f_97727_, TEXTURE_WIDTH, TEXTURE_HEIGHT);

        // For each empty chip slot, draw the sprite from the texture atlas inside its hole
        if (this.f_97732_.f_38839_.size() >= CHIP_COUNT) {
            for (int i = 0; i < CHIP_COUNT; i++) {
                var slot = this.f_97732_.f_38839_.get(i);
                // The 16x16 sprite is drawn at the slot's own offset, so it follows the slot
                // layout instead of fixed coordinates.
                if (slot.m_7993_().m_41619_()) {
                    int drawX = this.f_97735_ + slot.f_40220_;
                    int drawY = this.f_97736_ + slot.f_40221_;
                    guiGraphics.m_280163_(BACKGROUND_TEXTURE, drawX, drawY,
                            EMPTY_ICON_SOURCE_U, EMPTY_ICON_SOURCE_V,
                            EMPTY_ICON_WIDTH, EMPTY_ICON_HEIGHT,
                            TEXTURE_WIDTH, TEXTURE_HEIGHT);
                }
            }
        }
    }

    private boolean isMouseOverRightButton(int mouseX, int mouseY) {
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;
        // Mouse coordinates are made panel-relative by subtracting f_97735_ and f_97736_ before
        // comparing against the half-open rectangle.
        return relativeX >= RIGHT_BUTTON_X1 && relativeX < RIGHT_BUTTON_X2
                && relativeY >= RIGHT_BUTTON_Y1 && relativeY < RIGHT_BUTTON_Y2;
    }

    private boolean isMouseOverLeftButton(int mouseX, int mouseY) {
        int relativeX = mouseX - this.f_97735_;
        int relativeY = mouseY - this.f_97736_;
        return relativeX >= LEFT_BUTTON_X1 && relativeX < LEFT_BUTTON_X2
                && relativeY >= LEFT_BUTTON_Y1 && relativeY < LEFT_BUTTON_Y2;
    }

    private void renderRightButtonHover(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!isMouseOverRightButton(mouseX, mouseY)) return;
        int hoverDrawX = this.f_97735_ + RIGHT_BUTTON_X1;
        int hoverDrawY = this.f_97736_ + RIGHT_BUTTON_Y1;
        guiGraphics.m_280168_().m_85836_();
        // Lifts the hover sprite above slot contents. The push is matched by the pop below.
        guiGraphics.m_280168_().m_252880_(0, 0, 250);
        // Blending is on only around this blit so the sprite's transparent pixels show the button
        // beneath, then switched off again.
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(BACKGROUND_TEXTURE, hoverDrawX, hoverDrawY,
                RIGHT_HOVER_SOURCE_U, RIGHT_HOVER_SOURCE_V,
                RIGHT_HOVER_WIDTH, RIGHT_HOVER_HEIGHT,
                TEXTURE_WIDTH, TEXTURE_HEIGHT);
        RenderSystem.disableBlend();
        guiGraphics.m_280168_().m_85849_();
    }

    private void renderLeftButtonHover(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        if (!isMouseOverLeftButton(mouseX, mouseY)) return;
        int hoverDrawX = this.f_97735_ + LEFT_BUTTON_X1;
        int hoverDrawY = this.f_97736_ + LEFT_BUTTON_Y1;
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(0, 0, 250);
        RenderSystem.enableBlend();
        guiGraphics.m_280163_(BACKGROUND_TEXTURE, hoverDrawX, hoverDrawY,
                LEFT_HOVER_SOURCE_U, LEFT_HOVER_SOURCE_V,
                LEFT_HOVER_WIDTH, LEFT_HOVER_HEIGHT,
                TEXTURE_WIDTH, TEXTURE_HEIGHT);
        RenderSystem.disableBlend();
        guiGraphics.m_280168_().m_85849_();
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // Handle clicks on the rotate buttons
        if (button == 0) {
            // The left (x 44..53) and right (x 122..131) areas do not overlap, so checking left
            // first does not change which one wins.
            if (isMouseOverLeftButton((int)mouseX, (int)mouseY)) {
                // The click is consumed even when the client or its f_91072_ is null; in that case
                // nothing is sent and no sound plays.
                if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, ROTATE_LEFT_BUTTON_ID);
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                }
                return true;
            }
            if (isMouseOverRightButton((int)mouseX, (int)mouseY)) {
                if (this.f_96541_ != null && this.f_96541_.f_91072_ != null) {
                    this.f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, ROTATE_RIGHT_BUTTON_ID);
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                }
                return true;
            }

            // Disallow selecting chips the player cannot supply
            int hoveredIndex = getHoveredDisplaySlotIndex();
            if (hoveredIndex >= 0) {
                var hovered = this.f_97732_.f_38839_.get(hoveredIndex);
                ItemStack hoveredStack = hovered.m_7993_();
                // Empty chip slots pass this check and reach super. Example: a rejected click at
                // 120.0 s sets the deadline to 120.32 s, about 6.4 ticks of forced buzz.
                if (!hoveredStack.m_41619_() && !canSelect(hoveredStack.m_41720_())) {
                    // Trigger rapid buzz shakes for this slot
                    forcedBuzzUntilSeconds[hoveredIndex] = getUiSeconds() + 0.32f;
                    return true; // consume click without moving
                }
                // Allowed selection
                if (this.f_96541_ != null) {
                    this.f_96541_.m_91106_().m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0f));
                }
                // Plays the sound, then lets super perform the normal slot click for an allowed
                // chip.
                return super.m_6375_(mouseX, mouseY, button);
            }
        }
        return super.m_6375_(mouseX, mouseY, button);
    }

    private int getHoveredDisplaySlotIndex() {
        Slot hovered = this.getSlotUnderMouse();
        if (hovered == null) return -1;
        // Indices 3 and above are player inventory and must not be treated as chips, so they map
        // to -1.
        int idx = this.f_97732_.f_38839_.indexOf(hovered);
        return (idx >= 0 && idx < CHIP_COUNT) ? idx : -1;
    }

    private void renderChipWarnings(GuiGraphics guiGraphics) {
        // Same three-slot guard as in m_7286_, so the chip loop never indexes past the slot list.
        if (this.f_97732_.f_38839_.size() < CHIP_COUNT) return;

        float seconds = getUiSeconds();
        guiGraphics.m_280168_().m_85836_();
        // z 150 keeps warnings above slot items but under the hover sprites (250) and tooltips
        // (1000).
        guiGraphics.m_280168_().m_252880_(0, 0, 150);
        RenderSystem.enableBlend();

        for (int i = 0; i < CHIP_COUNT; i++) {
            Slot slot = this.f_97732_.f_38839_.get(i);
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_()) continue; // only warn on real invalid items
            // Only non-empty stacks that canSelect rejects get a warning; allowed chips draw
            // normally.
            if (canSelect(stack.m_41720_())) continue;

            int x = this.f_97735_ + slot.f_40220_;
            int y = this.f_97736_ + slot.f_40221_;
            renderIconWarning(guiGraphics, stack, x, y, i, seconds);
        }

        RenderSystem.disableBlend();
        guiGraphics.m_280168_().m_85849_();
    }

    private void renderIconWarning(GuiGraphics guiGraphics, ItemStack stack, int x, int y, int chipIndex, float seconds) {
        if (stack.m_41619_()) return;
        final float TWO_PI = (float) (Math.PI * 2.0);

        // Clamping to 0..2 keeps an out-of-range index from leaving the three-entry array.
        AnimationProfile profile = chipAnimations[Math.max(0, Math.min(chipIndex, 2))];

        // Breathing red wash around icon
        float breathe = 0.5f + 0.5f * (float) Math.sin((seconds / profile.breathPeriod + profile.breathPhase) * TWO_PI);
        float baseRedAlpha = 0.36f + 0.32f * breathe; // 0.36..0.68
        RenderSystem.setShaderColor(1f, 0.15f, 0.15f, baseRedAlpha);
        // The icon is redrawn tinted by the shader color, then the color is reset to white so
        // later draws are not tinted red.
        guiGraphics.m_280480_(stack, x, y);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

        // Glitch band sweeping at different speeds
        float normY = (seconds / profile.sweepPeriod + profile.sweepPhase) % 1f;
        float y0 = normY * 16f;
        int band0 = (int)Math.floor(y0);
        float frac = y0 - band0;

        // Enhanced glitch intensity with breathing influence
        float localGlitchAlpha = 0.56f + 0.28f * breathe; // 0.56..0.84
        // Both rows are clamped to 0..14 so each 2-pixel band stays inside the 16-pixel icon.
        // Example: y0 7.25 gives rows 6 and 7 with alphas 0.75 and 0.25 of localGlitchAlpha, so
        // the band glides rather than steps.
        int row0 = Math.max(0, Math.min(14, band0 - 1));
        int row1 = Math.max(0, Math.min(14, band0));

        float a0 = localGlitchAlpha * (1f - frac);
        float a1 = localGlitchAlpha * frac;

        // First glitch band - solid red overlay
        int clipY1 = y + row0;
        // Caps the band at the icon's bottom edge; the scissor admits only these 2 rows of the
        // redrawn icon.
        int clipY2 = Math.min(y + 16, clipY1 + 2);
        guiGraphics.m_280588_(x, clipY1, x + 16, clipY2);
        // The finally block resets the color and pops the scissor even if the item draw throws, so
        // later GUI drawing is not clipped or tinted.
        try {
            RenderSystem.setShaderColor(1f, 0.23f, 0.23f, a0);
            guiGraphics.m_280480_(stack, x, y);
        } finally {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            guiGraphics.m_280618_();
        }

        // Second glitch band - solid red overlay
        clipY1 = y + row1;
        clipY2 = Math.min(y + 16, clipY1 + 2);
        guiGraphics.m_280588_(x, clipY1, x + 16, clipY2);
        try {
            RenderSystem.setShaderColor(1f, 0.23f, 0.23f, a1);
            guiGraphics.m_280480_(stack, x, y);
        } finally {
            RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            guiGraphics.m_280618_();
        }

        // Intermittent jitter/ghosting like real corrupting media
        renderIconGlitch(guiGraphics, stack, x, y, profile, seconds, chipIndex);
    }

    private void renderIconGlitch(GuiGraphics guiGraphics, ItemStack stack, int x, int y, AnimationProfile profile, float seconds, int chipIndex) {
        // Determine micro-buzzes or a quick snap-glitch near the end of each cycle
        float phase = (seconds + (profile.cyclePeriod * profile.sweepPhase)) % profile.cyclePeriod;
        boolean inBuzzBurst = phase < profile.buzzLength;
        boolean forced = seconds < forcedBuzzUntilSeconds[chipIndex];
        boolean inBuzz = inBuzzBurst || forced;
        // A buzz, natural or forced, takes priority, so a snap never plays during a forced shake.
        boolean inSnap = !inBuzz && (phase > (profile.cyclePeriod - profile.snapLength));

        int clipXStart = x;
        int clipYStart = y;
        int clipXEnd = x + 16;
        int clipYEnd = y + 16;
        // The scissor matches the 16x16 slot so jittered ghosts cannot spill onto neighbouring
        // slots.
        guiGraphics.m_280588_(clipXStart, clipYStart, clipXEnd, clipYEnd);
        try {
            if (inBuzz) {
                // Intensity fades over a natural burst; forced buzzes stay at full intensity
                float k = inBuzzBurst ? (1f - (phase / profile.buzzLength)) : 1f;
                // Three small translated ghosts at higher frequencies
                for (int i = 0; i < 3; i++) {
                    float s = seconds * (profile.buzzFrequencyA + i * 0.9f);
                    float t = seconds * (profile.buzzFrequencyB + i * 1.1f);
                    float jitterX = (float)Math.sin(s + i * 1.77f) * profile.buzzAmplitudeX;
                    float jitterY = (float)Math.cos(t + i * 2.41f) * profile.buzzAmplitudeY;
                    // Amplitudes up to 1.7 and 1.2 round to at most 2 pixels sideways and 1 pixel
                    // vertically.
                    int gx = x + Math.round(jitterX);
                    int gy = y + Math.round(jitterY);
                    float ghostA = 0.20f + 0.15f * k;
                    RenderSystem.setShaderColor(1f, 0.23f, 0.23f, ghostA);
                    guiGraphics.m_280480_(stack, gx, gy);
                    RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
                }
            } else if (inSnap) {
                // Quick single shear/ghosting step to emulate CRT snap
                float w = (phase - (profile.cyclePeriod - profile.snapLength)) / profile.snapLength; // 0..1
                float s = (float)(0.5 - 0.5 * Math.cos(w * Math.PI)); // ease-in-out
                int dx = x + Math.round(profile.snapDirection * (s < 0.5f ? 1 : 2));
                float a = 0.45f + 0.35f * s;
                RenderSystem.setShaderColor(1f, 0.23f, 0.23f, a);
                guiGraphics.m_280480_(stack, dx, y);
                RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
            }
        } finally {
            guiGraphics.m_280618_();
        }
    }

    private boolean canSelect(Item item) {
        // Creative bypass
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null && this.f_96541_.f_91074_.m_150110_().f_35937_) {
            return true;
        }
        // Allow the item matching the originally embedded chip, if any
        var originallyEmbedded = this.f_97732_.getEmbeddedChipType();
        // NONE maps to a null item in itemForChip, so skipping it avoids comparing against null.
        if (originallyEmbedded != null && originallyEmbedded != CaptureTrapBlockEntity.ChipType.NONE) {
            Item allowed = itemForChip(originallyEmbedded);
            if (allowed == item) return true;
        }
        // Allow if player physically holds at least one instance in main inventory (slots 3..38)
        if (playerHasItemPhysically(item)) return true;
        return false;
    }

    private boolean playerHasItemPhysically(Item item) {
        int start = 3; // player main inventory slots start
        // Starts at 3 so the chip display slots never count as the player owning an item. Caps at
        // the slot count so shorter menus do not overrun.
        int end = Math.min(39, this.f_97732_.f_38839_.size());
        for (int i = start; i < end; i++) {
            ItemStack s = this.f_97732_.f_38839_.get(i).m_7993_();
            if (!s.m_41619_() && s.m_41720_() == item) return true;
        }
        return false;
    }

    private static Item itemForChip(CaptureTrapBlockEntity.ChipType type) {
        return switch (type) {
            case GLOBAL -> ModItems.CAPTURE_GLOBAL_CHIP.get();
            case CREATURE -> ModItems.CAPTURE_CREATURE_CHIP.get();
            case MONSTER -> ModItems.CAPTURE_MONSTER_CHIP.get();
            case WATER -> ModItems.CAPTURE_WATER_CHIP.get();
            // Yields null for NONE; canSelect filters out NONE before calling, so the null never
            // reaches a comparison.
            case NONE -> null;
        };
    }

    private float getUiSeconds() {
        // Prefer world ticks for smooth deterministic animation; fall back to current time
        if (this.f_96541_ != null) {
            // Adding the partial tick and dividing by 20 gives smooth seconds. Example: 2410 plus
            // 0.5 gives 120.525 s.
            float partial = this.f_96541_.m_91296_();
            if (this.f_96541_.f_91073_ != null) {
                return (this.f_96541_.f_91073_.m_46467_() + partial) / 20.0f;
            }
        }
        // Dividing by 50 and then 20 is dividing by 1000. The modulo wraps the value every 100000
        // ms, giving 0 up to 100 s.
        return (System.currentTimeMillis() % 100000L) / 50.0f / 20.0f; // ~seconds
    }

    @Override
    protected void m_181908_() {
        super.m_181908_();
        // Cancel if the target blocks or the held item changed
        if (hasTargetChanged() || !isHoldingSameItem()) {
            denyAndClose();
        }
    }

    private boolean isHoldingSameItem() {
        // A missing client or player counts as not holding the item, which triggers the cancel.
        if (this.f_96541_ == null || this.f_96541_.f_91074_ == null) return false;
        ItemStack held = this.f_96541_.f_91074_.m_21120_(this.f_97732_.snap.hand);
        // Compares the hand recorded in the snapshot against the stack copy taken with it.
        return ItemStack.m_150942_(held, this.f_97732_.snap.stackCopy);
    }

    private boolean hasTargetChanged() {
        // A missing level counts as a changed target, so the screen cancels instead of acting on
        // stale data.
        if (this.f_96541_ == null || this.f_96541_.f_91073_ == null) return true;
        ConfirmPlacementMenu.Snapshot s = this.f_97732_.snap;
        if (!this.f_96541_.f_91073_.m_46472_().equals(s.dimension)) return true;
        int placeId = Block.m_49956_(this.f_96541_.f_91073_.m_8055_(s.placePos));
        int clickId = Block.m_49956_(this.f_96541_.f_91073_.m_8055_(s.clickedPos));
        // Numeric ids from Block.m_49956_ at both positions must equal the snapshot's, so any
        // block-state change at either spot cancels.
        return placeId != s.expectedPlaceStateId || clickId != s.expectedClickedStateId;
    }

    private void denyAndClose() {
        // With no player nothing happens here, and the next tick repeats the check.
        if (this.f_96541_ != null && this.f_96541_.f_91074_ != null) {
            this.f_96541_.f_91074_.m_5661_(Component.m_237113_("Target or item changed. Cancelled.").m_130940_(ChatFormatting.RED), true);
            this.f_96541_.f_91074_.m_6915_();
        }
    }

    @Override
    protected void m_280003_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Title centered above the three chip slots
        if (this.f_97732_.f_38839_.size() >= CHIP_COUNT) {
            // Adding 16 to the third slot's x spans the whole row. Example: slots at x 62 and 98
            // center the title at (62+114)/2 = 88.
            int firstSlotX = this.f_97732_.f_38839_.get(0).f_40220_;
            int thirdSlotX = this.f_97732_.f_38839_.get(2).f_40220_ + 16; // +16 to include slot width
            int centerX = (firstSlotX + thirdSlotX) / 2;
            int headerY = this.f_97732_.f_38839_.get(0).f_40221_ - 18; // a bit above the slot row
            guiGraphics.m_280653_(this.f_96547_, this.f_96539_, centerX, headerY, 0xFFFFFF);
        }
        // Restore the small inventory label that vanilla renders (e.g., "Inventory") using labels coordinates
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_ + 1, 0x404040, false);
        // Render chip warnings AFTER vanilla labels so they appear above slot items in UI space
        guiGraphics.m_280168_().m_85836_();
        // Drawing here uses slot offsets without the f_97735_ and f_97736_ offsets, while
        // renderChipWarnings adds them. Subtracting first keeps warnings from landing doubly
        // offset.
        guiGraphics.m_280168_().m_252880_(-this.f_97735_, -this.f_97736_, 0);
        renderChipWarnings(guiGraphics);
        guiGraphics.m_280168_().m_85849_();
    }
}
