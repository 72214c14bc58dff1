/*
 * Draws a sentry settings panel from a 512x256 atlas, with three widgets: a firing-mode button, a
 * four-sector pad and a scrollable target list. The last SentryConfigState handed in is the only
 * source for what is shown. Widgets read it on every draw, and applyState swaps it. Selection
 * clicks never edit that state locally. They send SentryConfigActionPacket cycle actions over
 * ModNetwork.CHANNEL, and the view changes only when a new state is applied. The layout method
 * must run before drawing or input, since it sets the panel origin and creates the widgets; until
 * then they are null. Scrollbar drag and animation fields are shared by the draw method and the
 * mouse handlers.
 */
package com.galvevo.neonsentrykeeper.screen;

import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.ControlSector;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.FiringMode;
import com.galvevo.neonsentrykeeper.entity.sentry.util.enums.TargetMode;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.SentryConfigActionPacket;
import com.galvevo.neonsentrykeeper.pack.packs.SentryConfigState;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * In-game Kee Pad control panel.
 * <p>
 * This screen is purely a view. The server sends us a state packet, and we
 * interact by sending action packets.
 */
@OnlyIn(Dist.CLIENT)
public class SentryConfigScreen extends Screen {
	// Background texture
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("neonsentrykeeper", "textures/gui/kee_pad_settings.png");
	
	// Atlas and panel dimensions
	private static final int TEXTURE_WIDTH = 512;
	/**
	 * Divides texel coordinates into 0..1 UVs in blitSingleTexelCenterSampled and is passed to
	 * every blit, so it must equal the real image size.
	 */
	private static final int TEXTURE_HEIGHT = 256;
	/**
	 * The panel's atlas origin (288,23) doubles as the origin for every *_ATLAS_X/Y constant: a
	 * screen position is panelLeftX + (atlasX - 288), panelTopY + (atlasY - 23).
	 */
	private static final int PANEL_ATLAS_U = 288, PANEL_ATLAS_V = 23, PANEL_WIDTH = 144, PANEL_HEIGHT = 144;
	
	// Extra icon configuration
	private static final int EXTRA_ICON_SOURCE_U = 48, EXTRA_ICON_SOURCE_V = 192, EXTRA_ICON_WIDTH = 25, EXTRA_ICON_HEIGHT = 26;
	/**
	 * Atlas 299,39 corresponds to panel offsets 11,16 (299-288, 39-23), the same offsets the draw
	 * method uses for the icon.
	 */
	private static final int EXTRA_ICON_DESTINATION_ATLAS_X = 299, EXTRA_ICON_DESTINATION_ATLAS_Y = 39;
	/**
	 * Gives a label box of 38x10 (365-327, 49-39) at panel offset 39,16, into which the sentry
	 * number is scaled.
	 */
	private static final int NUMBER_LABEL_ATLAS_X0 = 327, NUMBER_LABEL_ATLAS_Y0 = 39, NUMBER_LABEL_ATLAS_X1 = 365, NUMBER_LABEL_ATLAS_Y1 = 49;
	
	// Firing button configuration
	private static final int FIRING_BUTTON_WIDTH = 66, FIRING_BUTTON_HEIGHT = 17;
	/**
	 * The draw code picks one of these four UV pairs by mode (burst or not) and hover.
	 */
	private static final int FIRING_BUTTON_BURST_U = 281, FIRING_BUTTON_BURST_V = 208;
	private static final int FIRING_BUTTON_SINGLE_U = 281, FIRING_BUTTON_SINGLE_V = 228;
	private static final int FIRING_BUTTON_BURST_HOVER_U = 355, FIRING_BUTTON_BURST_HOVER_V = 208;
	private static final int FIRING_BUTTON_SINGLE_HOVER_U = 355, FIRING_BUTTON_SINGLE_HOVER_V = 228;
	/**
	 * Atlas 298,70 maps to panel offsets 10,47, the position used both for the button and for
	 * isMouseOverFiringButton.
	 */
	private static final int FIRING_BUTTON_DESTINATION_ATLAS_X = 298, FIRING_BUTTON_DESTINATION_ATLAS_Y = 70;
	
	// Sector pad configuration
	private static final int SECTOR_PAD_SOURCE_U = 448, SECTOR_PAD_SOURCE_V = 32;
	/**
	 * Source and drawn sizes are both 52, so the pad background is copied 1:1, and half of 52 is
	 * the hit radius in determineSectorUnderCursor.
	 */
	private static final int SECTOR_PAD_SOURCE_WIDTH = 52, SECTOR_PAD_SOURCE_HEIGHT = 52;
	private static final int SECTOR_PAD_WIDTH = 52, SECTOR_PAD_HEIGHT = 52;
	/**
	 * Atlas 370,35 maps to panel offsets 82,12, where the pad widget is placed.
	 */
	private static final int SECTOR_PAD_DESTINATION_ATLAS_X = 370, SECTOR_PAD_DESTINATION_ATLAS_Y = 35;

	// Target list configuration
	private static final int TARGET_LIST_ATLAS_X0 = 301, TARGET_LIST_ATLAS_Y0 = 92, TARGET_LIST_ATLAS_X1 = 416, TARGET_LIST_ATLAS_Y1 = 152;
	/**
	 * A list height of 60 with 20-pixel banners shows 3 rows. With 4 target modes that leaves 1
	 * row of scrolling.
	 */
	private static final int TARGET_LIST_BANNER_U = 280, TARGET_LIST_BANNER_V = 179, TARGET_LIST_BANNER_WIDTH = 115, TARGET_LIST_BANNER_HEIGHT = 20;
	
	// Scrollbar track configuration
	private static final int SCROLLBAR_TRACK_ATLAS_X0 = 420, SCROLLBAR_TRACK_ATLAS_Y0 = 92, SCROLLBAR_TRACK_ATLAS_X1 = 423, SCROLLBAR_TRACK_ATLAS_Y1 = 152;
	/**
	 * With the 26-pixel thumb, the thumb can travel 60-26 = 34 pixels.
	 */
	private static final int SCROLLBAR_TRACK_WIDTH = 3, SCROLLBAR_TRACK_HEIGHT = 60;
	
	// Scrollbar thumb
	private static final int SCROLLBAR_THUMB_U = 401, SCROLLBAR_THUMB_V = 176, SCROLLBAR_THUMB_WIDTH = 3, SCROLLBAR_THUMB_HEIGHT = 26;
	
	// UI colors
	private static final int HOVER_TINT_COLOR = 0x33FFFFFF;
	
	// Sector highlight polygons (atlas coordinates)
	private static final float[] FRONT_DESTINATION_POLYGON_ATLAS_XY = new float[] {
		395, 58, 380, 43, 381, 42, 382, 41, 383, 41, 384, 40, 385, 40, 386, 39, 387, 39, 388, 38, 391, 38, 392, 37, 399, 37,
		400, 38, 403, 38, 404, 39, 405, 39, 406, 40, 407, 40, 408, 41, 409, 41, 410, 42, 411, 43, 396, 58
	};
	/**
	 * The polygon above lists vertex pairs in atlas coordinates outlining the front wedge. Only
	 * destination pixels whose centers fall inside it receive texels from this 31x21 source.
	 */
	private static final int FRONT_SOURCE_U = 458, FRONT_SOURCE_V = 98;
	private static final int FRONT_SOURCE_WIDTH = 31, FRONT_SOURCE_HEIGHT = 21;
	private static final int FRONT_DESTINATION_ATLAS_X = 380, FRONT_DESTINATION_ATLAS_Y = 37;
	private static final int FRONT_DESTINATION_WIDTH = 31, FRONT_DESTINATION_HEIGHT = 21;

	/**
	 * The left wedge outline, tested the same way as the front one.
	 */
	private static final float[] LEFT_DESTINATION_POLYGON_ATLAS_XY = new float[] {
		378, 45, 393, 60, 393, 61, 378, 76, 377, 75, 376, 74, 376, 73, 375, 72, 375, 71, 374, 70, 374, 69, 373, 68,
		373, 65, 372, 64, 372, 57, 373, 56, 373, 53, 374, 52, 374, 51, 375, 50, 375, 49, 376, 48, 376, 47, 377, 46
	};
	/**
	 * The right sector reuses this same source region, drawn with a horizontal flip.
	 */
	private static final int LEFT_SOURCE_U = 450, LEFT_SOURCE_V = 106;
	private static final int LEFT_SOURCE_WIDTH = 21, LEFT_SOURCE_HEIGHT = 31;
	private static final int LEFT_DESTINATION_ATLAS_X = 372, LEFT_DESTINATION_ATLAS_Y = 45;
	private static final int LEFT_DESTINATION_WIDTH = 21, LEFT_DESTINATION_HEIGHT = 31;

	/**
	 * The back outline mirrors the front one vertically: front spans y 37..58, back spans y
	 * 64..85.
	 */
	private static final float[] BACK_DESTINATION_POLYGON_ATLAS_XY = new float[] {
		395, 64, 380, 79, 381, 80, 382, 81, 383, 81, 384, 82, 385, 82, 386, 83, 387, 83, 388, 84, 391, 84, 392, 85, 399, 85,
		400, 84, 403, 84, 404, 83, 405, 83, 406, 82, 407, 82, 408, 81, 409, 81, 410, 80, 411, 79, 396, 64
	};
	/**
	 * Uses the same source texels as the front sector (458,98); the draw call passes
	 * flipVertically so the wedge points the other way.
	 */
	private static final int BACK_DESTINATION_ATLAS_X = 380, BACK_DESTINATION_ATLAS_Y = 64;
	private static final int BACK_DESTINATION_WIDTH = 31, BACK_DESTINATION_HEIGHT = 21;
	private static final int BACK_SOURCE_U = 458, BACK_SOURCE_V = 98;
	private static final int BACK_SOURCE_WIDTH = 31, BACK_SOURCE_HEIGHT = 21;

	/**
	 * The right outline mirrors the left one horizontally across the pad's center.
	 */
	private static final float[] RIGHT_DESTINATION_POLYGON_ATLAS_XY = new float[] {
		414, 45, 399, 60, 399, 61, 414, 76, 415, 75, 416, 74, 416, 73, 417, 72, 417, 71, 418, 70, 418, 69, 419, 68,
		419, 65, 420, 64, 420, 57, 419, 56, 419, 53, 418, 52, 418, 51, 417, 50, 417, 49, 416, 48, 416, 47, 415, 46
	};
	/**
	 * Same source as the left sector (450,106), flipped horizontally when drawn.
	 */
	private static final int RIGHT_DESTINATION_ATLAS_X = 399, RIGHT_DESTINATION_ATLAS_Y = 45;
	private static final int RIGHT_DESTINATION_WIDTH = 21, RIGHT_DESTINATION_HEIGHT = 31;
	private static final int RIGHT_SOURCE_U = 450, RIGHT_SOURCE_V = 106;
	private static final int RIGHT_SOURCE_WIDTH = 21, RIGHT_SOURCE_HEIGHT = 31;
	
	// Panel layout
	@Nullable private final Screen parentScreen;
	/**
	 * Stays 0 until the layout method runs; all screen positions below are offsets from these.
	 */
	private int panelLeftX, panelTopY, panelWidth = PANEL_WIDTH, panelHeight = PANEL_HEIGHT;
	// State
	private SentryConfigState configState;

	/**
	 * Null until the layout method creates them, which is why setControlsEnabled and the mouse
	 * handlers check for null.
	 */
	private FiringButton firingButton;
	private SectorPad sectorPad;
	private TargetList targetList;

	/**
	 * initialState must be non-null, since layout and drawing read it at once. parent may be null
	 * and is handed back as is when the screen closes.
	 */
	public SentryConfigScreen(SentryConfigState initialState, @Nullable Screen parent) {
		super(Component.m_237119_());
		this.configState = initialState;
		this.parentScreen = parent;
	}

	/**
	 * Reads the id from whichever state was applied last, so it follows applyState.
	 */
	public UUID getSentryId() {
		return configState.id();
	}

	/**
	 * Centers the panel in f_96543_ by f_96544_, e.g. a width of 320 gives panelLeftX =
	 * (320-144)/2 = 88. It creates each widget at the panel offset that matches its atlas
	 * constant, then enables them according to the online flag.
	 */
	@Override
	protected void m_7856_() {
		ensureTextureNearestNoMipmaps();

		panelLeftX = (this.f_96543_ - panelWidth) / 2;
		panelTopY = (this.f_96544_ - panelHeight) / 2;

		// Firing mode button.
		int firingX = panelLeftX + 10;
		int firingY = panelTopY + 47;
		this.firingButton = this.m_142416_(new FiringButton(firingX, firingY));

		// 4-way control pad.
		int padX = panelLeftX + 82;
		int padY = panelTopY + 12;
		this.sectorPad = this.m_142416_(new SectorPad(padX, padY));

		// List of targets.
		int listX = panelLeftX + 13;
		int listY = panelTopY + 69;
		// With the current constants these come to 115 and 60; the max keeps the widget size
		// positive if a constant becomes 0.
		int listWidth = Math.max(1, TARGET_LIST_BANNER_WIDTH);
		int listHeight = Math.max(1, SCROLLBAR_TRACK_HEIGHT);
		this.targetList = this.m_142416_(new TargetList(listX, listY, listWidth, listHeight));

		// Enable/disable controls.
		setControlsEnabled(configState.online());
	}

	/**
	 * Sets the f_93623_ flag on each widget that exists. Widget click handlers return early when
	 * it is false, and highlights and hover tints are drawn only when it is true.
	 */
	private void setControlsEnabled(boolean enabled) {
		if (this.firingButton != null) this.firingButton.f_93623_ = enabled;
		if (this.sectorPad != null) this.sectorPad.f_93623_ = enabled;
		if (this.targetList != null) this.targetList.f_93623_ = enabled;
	}

	/**
	 * Order matters: the panel goes first so everything else lands on top. The scrollbar and
	 * tooltip are drawn after the super call so they come after whatever it draws.
	 */
	@Override
	public void m_88315_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick){
		this.m_280273_(gg);
		gg.m_280163_(BACKGROUND_TEXTURE, panelLeftX, panelTopY, PANEL_ATLAS_U, PANEL_ATLAS_V, PANEL_WIDTH, PANEL_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

		// Sentry icon and number label.
		int iconX = panelLeftX + 11;
		int iconY = panelTopY + 16;
		gg.m_280163_(BACKGROUND_TEXTURE, iconX, iconY, EXTRA_ICON_SOURCE_U, EXTRA_ICON_SOURCE_V, EXTRA_ICON_WIDTH, EXTRA_ICON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		int numberBoxX = panelLeftX + 39;
		int numberBoxY = panelTopY + 16;
		int numberBoxWidth = Math.max(1, NUMBER_LABEL_ATLAS_X1 - NUMBER_LABEL_ATLAS_X0);
		int numberBoxHeight = Math.max(1, NUMBER_LABEL_ATLAS_Y1 - NUMBER_LABEL_ATLAS_Y0);

		// A number of 7 gives "#7"; 0 or a negative value gives "-".
		String numberText = (configState.number() >= 1) ? ("#" + configState.number()) : "-";
		int textWidth = this.f_96547_.m_92895_(numberText);
		int textHeight = this.f_96547_.f_92710_;
		
		// Text is only ever shrunk, never enlarged. In the 38x10 box, a label 76 wide gives scaleX
		// 0.5, while one 19 wide gives 2, which the min with 1.0 caps to 1. A zero width falls
		// back to 1 to avoid dividing by zero.
		float scaleX = textWidth > 0 ? (numberBoxWidth / (float) textWidth) : 1.0f;
		float scaleY = numberBoxHeight / (float) textHeight;
		float scale = Math.min(1.0f, Math.min(scaleX, scaleY));
		
		PoseStack poseStack = gg.m_280168_();
		poseStack.m_85836_();
		// Translating to the box center and then drawing at minus half the text size makes the
		// scale pivot on the center. The extra 0.5 nudges the text down by half a pixel.
		poseStack.m_252880_(numberBoxX + numberBoxWidth / 2.0f, numberBoxY + numberBoxHeight / 2.0f + 0.5f, 0.0f);
		poseStack.m_85841_(scale, scale, 1.0f);
		gg.m_280056_(this.f_96547_, numberText, -this.f_96547_.m_92895_(numberText) / 2, -this.f_96547_.f_92710_ / 2, 0xFFFFFF, false);
		poseStack.m_85849_();

		super.m_88315_(gg, mouseX, mouseY, partialTick);

		// Custom scrollbar with animated thumb.
		if (this.targetList != null) {
			int scrollbarX = panelLeftX + 132;
			int scrollbarY = panelTopY + 69;
			gg.m_280509_(scrollbarX, scrollbarY, scrollbarX + SCROLLBAR_TRACK_WIDTH, scrollbarY + SCROLLBAR_TRACK_HEIGHT, 0x20000000);

			// 60 - 26 = 34 pixels of thumb travel.
			int thumbTravelRange = SCROLLBAR_TRACK_HEIGHT - SCROLLBAR_THUMB_HEIGHT;
			// progress = position / max rows, with max 0 mapped to 0 to avoid dividing by zero.
			// With max 1 and position 0.5, progress is 0.5 and the target thumb offset is 17
			// pixels.
			float scrollProgress = (this.targetList.getMaximumScrollRows() == 0)
				? 0.0f
				: Mth.m_14036_(this.targetList.getTargetScrollPosition() / this.targetList.getMaximumScrollRows(), 0.0f, 1.0f);
			float thumbTargetY = scrollProgress * thumbTravelRange;

			final float animationSpeed = 0.25f;
			// Each draw moves the thumb a quarter of the remaining distance, so it eases toward
			// its target. While dragging it snaps, so the thumb stays under the cursor.
			scrollbarThumbAnimationY = isDraggingScroll ? thumbTargetY : Mth.m_14179_(animationSpeed, scrollbarThumbAnimationY, thumbTargetY);

			int thumbX = scrollbarX;
			int thumbY = scrollbarY + Math.round(scrollbarThumbAnimationY);
			gg.m_280163_(BACKGROUND_TEXTURE, thumbX, thumbY, SCROLLBAR_THUMB_U, SCROLLBAR_THUMB_V, SCROLLBAR_THUMB_WIDTH, SCROLLBAR_THUMB_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

			// The thumb is highlighted on hover only while the list is enabled.
			boolean hoveringThumb = mouseX >= thumbX && mouseX < thumbX + SCROLLBAR_THUMB_WIDTH && mouseY >= thumbY && mouseY < thumbY + SCROLLBAR_THUMB_HEIGHT;
			if (hoveringThumb && this.targetList.f_93623_) {
				gg.m_280509_(thumbX, thumbY, thumbX + SCROLLBAR_THUMB_WIDTH, thumbY + SCROLLBAR_THUMB_HEIGHT, 0x20FFFFFF);
			}
		}

		// The tooltip test does not look at the enabled flag, so the label also shows while
		// controls are disabled.
		if (isMouseOverFiringButton(mouseX, mouseY)) {
			gg.m_280677_(this.f_96547_, List.of(getFiringTooltipLabel()), Optional.empty(), mouseX, mouseY);
		}
	}

	/**
	 * Repeats the button's construction offsets (10,47); if one changes, the other must change
	 * too.
	 */
	private boolean isMouseOverFiringButton(int mouseX, int mouseY) {
		int x = panelLeftX + 10;
		int y = panelTopY + 47;
		return mouseX >= x && mouseX < x + FIRING_BUTTON_WIDTH && mouseY >= y && mouseY < y + FIRING_BUTTON_HEIGHT;
	}

	/**
	 * Set on a left click on the thumb, cleared on left release, and read by the drag handler and
	 * the thumb animation.
	 */
	private boolean isDraggingScroll = false;
	/**
	 * Distance from the thumb's top to the grab point, kept so the thumb does not jump to the
	 * cursor while dragged.
	 */
	private int dragOffsetY = 0;
	/**
	 * The thumb offset last drawn, in pixels from the track top. Hit tests use it, so they match
	 * what is on screen.
	 */
	private float scrollbarThumbAnimationY = 0.0f;

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		if (button == 0 && this.targetList != null && this.targetList.f_93623_) {
			int scrollbarX = panelLeftX + 132;
			int scrollbarY = panelTopY + 69;
			int thumbTravelRange = SCROLLBAR_TRACK_HEIGHT - SCROLLBAR_THUMB_HEIGHT;
			int currentThumbY = scrollbarY + Math.round(this.scrollbarThumbAnimationY);
			boolean hoveringThumb = mouseX >= scrollbarX && mouseX < scrollbarX + SCROLLBAR_THUMB_WIDTH
				&& mouseY >= currentThumbY && mouseY < currentThumbY + SCROLLBAR_THUMB_HEIGHT;

			if (hoveringThumb) {
				isDraggingScroll = true;
				dragOffsetY = (int) (mouseY - currentThumbY);
				return true;
			}

			boolean hoveringTrack = mouseX >= scrollbarX && mouseX < scrollbarX + SCROLLBAR_TRACK_WIDTH
				&& mouseY >= scrollbarY && mouseY < scrollbarY + SCROLLBAR_TRACK_HEIGHT;
			if (hoveringTrack) {
				// Jump to the clicked position on the track.
				int clickedThumbY = (int) (mouseY - scrollbarY - SCROLLBAR_THUMB_HEIGHT / 2.0);
				clickedThumbY = Mth.m_14045_(clickedThumbY, 0, thumbTravelRange);
				float newScrollProgress = (float) clickedThumbY / thumbTravelRange;
				this.targetList.setTargetScrollPosition(newScrollProgress * this.targetList.getMaximumScrollRows());
				return true;
			}
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_7979_(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
		if (isDraggingScroll && this.targetList != null && this.targetList.f_93623_) {
			int scrollbarY = panelTopY + 69;
			int thumbTravelRange = SCROLLBAR_TRACK_HEIGHT - SCROLLBAR_THUMB_HEIGHT;
			int newThumbY = (int) (mouseY - scrollbarY - dragOffsetY);
			newThumbY = Mth.m_14045_(newThumbY, 0, thumbTravelRange);
			float scrollProgress = (float) newThumbY / thumbTravelRange;
			this.targetList.setTargetScrollPosition(scrollProgress * this.targetList.getMaximumScrollRows());
			return true;
		}
		return super.m_7979_(mouseX, mouseY, button, deltaX, deltaY);
	}

	@Override
	public boolean m_6348_(double mouseX, double mouseY, int button) {
		if (button == 0 && isDraggingScroll) {
			isDraggingScroll = false;
			return true;
		}
		return super.m_6348_(mouseX, mouseY, button);
	}

	@Override
	public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
		if (this.targetList != null && this.targetList.f_93623_) {
			boolean overScrollbar = isOverScrollbar(mouseX, mouseY);

			if (overScrollbar) {
				if (this.targetList.getMaximumScrollRows() > 0) {
					float scrollStep = (scrollDelta > 0.0) ? -1.0f : 1.0f;
					this.targetList.setTargetScrollPosition(this.targetList.getTargetScrollPosition() + scrollStep);
					return true;
				}
			}
		}

		if (this.targetList != null) {
			if (this.targetList.m_6050_(mouseX, mouseY, scrollDelta)) return true;
		}

		return super.m_6050_(mouseX, mouseY, scrollDelta);
	}

	// Hit box covering both the track and the thumb column.
	private boolean isOverScrollbar(double mouseX, double mouseY) {
		int scrollbarX = panelLeftX + 132;
		int scrollbarY = panelTopY + 69;
		int thumbX = scrollbarX;

		int minX = Math.min(scrollbarX, thumbX);
		int maxX = Math.max(scrollbarX + SCROLLBAR_TRACK_WIDTH, thumbX + SCROLLBAR_THUMB_WIDTH);
		int minY = scrollbarY;
		int maxY = scrollbarY + SCROLLBAR_TRACK_HEIGHT;

		return mouseX >= minX && mouseX < maxX && mouseY >= minY && mouseY < maxY;
	}

	/**
	 * Replaces the whole state and reapplies the enabled flags. Widgets read configState on every
	 * draw, so no other refresh is needed.
	 */
	public void applyState(SentryConfigState newState) {
		this.configState = newState;
		setControlsEnabled(this.configState.online());
	}

	/**
	 * The label follows configState.firing(), converted by FiringMode.fromNetwork.
	 */
	private Component getFiringTooltipLabel() {
		return Component.m_237113_("Firing: " + FiringMode.fromNetwork(configState.firing()).displayName());
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_7379_() {
		// Return to the screen this one was opened from.
		Minecraft.m_91087_().m_91152_(parentScreen);
	}

	/**
	 * Shows one of four atlas images by mode and hover. A click sends a single cycleFiring action
	 * and leaves the displayed mode to the next applied state.
	 */
	private class FiringButton extends AbstractWidget {
		public FiringButton(int x, int y) {
			super(x, y, FIRING_BUTTON_WIDTH, FIRING_BUTTON_HEIGHT, Component.m_237119_());
		}

		@Override
		protected void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
			boolean burst = FiringMode.fromNetwork(configState.firing()) == FiringMode.BURST;
			boolean hovered = f_93622_;
			int u = burst ? (hovered ? FIRING_BUTTON_BURST_HOVER_U : FIRING_BUTTON_BURST_U)
				: (hovered ? FIRING_BUTTON_SINGLE_HOVER_U : FIRING_BUTTON_SINGLE_U);
			int v = burst ? (hovered ? FIRING_BUTTON_BURST_HOVER_V : FIRING_BUTTON_BURST_V)
				: (hovered ? FIRING_BUTTON_SINGLE_HOVER_V : FIRING_BUTTON_SINGLE_V);
			gg.m_280163_(BACKGROUND_TEXTURE, m_252754_(), m_252907_(), u, v, FIRING_BUTTON_WIDTH, FIRING_BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		}

		@Override
		public void m_5716_(double mouseX, double mouseY) {
			// A disabled button sends nothing.
			if (!f_93623_) return;
			ModNetwork.CHANNEL.sendToServer(SentryConfigActionPacket.cycleFiring(configState.id()));
			m_93692_(false);
		}
		@Override protected void m_168797_(@NotNull NarrationElementOutput out) {}
	}

	/**
	 * A round four-way pad. The active sector is highlighted from the state, a different sector
	 * under the cursor gets a tint, and a click steps the server toward the clicked sector.
	 */
	private class SectorPad extends AbstractWidget {
		public SectorPad(int x, int y) { super(x, y, SECTOR_PAD_WIDTH, SECTOR_PAD_HEIGHT, Component.m_237119_()); }
        // Note: Figures out which sector is under the cursor.
		private ControlSector determineSectorUnderCursor(double mouseX, double mouseY) {
			// Returns null outside a circle of radius 26 around the pad center, so the pad's
			// corners are dead zones.
			double centerX = m_252754_() + SECTOR_PAD_WIDTH / 2.0;
			double centerY = m_252907_() + SECTOR_PAD_HEIGHT / 2.0;
			double deltaX = mouseX - centerX;
			double deltaY = mouseY - centerY;

			double distanceSquared = deltaX * deltaX + deltaY * deltaY;
			double maximumRadiusSquared = (SECTOR_PAD_WIDTH * 0.5) * (SECTOR_PAD_WIDTH * 0.5);
			if (distanceSquared > maximumRadiusSquared) return null;

			// atan2 runs on screen coordinates, where y grows downward. A cursor straight above
			// the center gives -90, shifted to 270, which is FRONT; straight below gives 90, which
			// is BACK.
			double angleInDegrees = Math.atan2(deltaY, deltaX) * 180.0 / Math.PI;
			if (angleInDegrees < 0) angleInDegrees += 360;

			// Screen y points down, so angles grow clockwise from the right.
            if (angleInDegrees >= 315 || angleInDegrees < 45) return ControlSector.RIGHT;
            if (angleInDegrees >= 45 && angleInDegrees < 135) return ControlSector.BACK;
            if (angleInDegrees >= 135 && angleInDegrees < 225) return ControlSector.LEFT;
            if (angleInDegrees >= 225 && angleInDegrees < 315) return ControlSector.FRONT;
			return null;
		}

		@Override
		protected void m_87963_(GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
			// Pad background.
			gg.m_280163_(BACKGROUND_TEXTURE, m_252754_(), m_252907_(), SECTOR_PAD_SOURCE_U, SECTOR_PAD_SOURCE_V, SECTOR_PAD_WIDTH, SECTOR_PAD_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

			// hovered may be null when the cursor is outside the circle.
			ControlSector active = ControlSector.fromNetwork(configState.sector());
			ControlSector hovered = determineSectorUnderCursor(mouseX, mouseY);

			// Highlights are drawn only while enabled. BACK reuses the front texels flipped
			// vertically and RIGHT reuses the left texels flipped horizontally, as the last two
			// arguments show.
			if (active == ControlSector.FRONT && this.f_93623_) { drawPixelMaskedRegion(FRONT_DESTINATION_ATLAS_X, FRONT_DESTINATION_ATLAS_Y, FRONT_DESTINATION_WIDTH, FRONT_DESTINATION_HEIGHT, FRONT_SOURCE_U, FRONT_SOURCE_V, FRONT_SOURCE_WIDTH, FRONT_SOURCE_HEIGHT, FRONT_DESTINATION_POLYGON_ATLAS_XY, false, false); }
			if (active == ControlSector.LEFT && this.f_93623_) { drawPixelMaskedRegion(LEFT_DESTINATION_ATLAS_X, LEFT_DESTINATION_ATLAS_Y, LEFT_DESTINATION_WIDTH, LEFT_DESTINATION_HEIGHT, LEFT_SOURCE_U, LEFT_SOURCE_V, LEFT_SOURCE_WIDTH, LEFT_SOURCE_HEIGHT, LEFT_DESTINATION_POLYGON_ATLAS_XY, false, false); }
			if (active == ControlSector.BACK && this.f_93623_) { drawPixelMaskedRegion(BACK_DESTINATION_ATLAS_X, BACK_DESTINATION_ATLAS_Y, BACK_DESTINATION_WIDTH, BACK_DESTINATION_HEIGHT, BACK_SOURCE_U, BACK_SOURCE_V, BACK_SOURCE_WIDTH, BACK_SOURCE_HEIGHT, BACK_DESTINATION_POLYGON_ATLAS_XY, false, true); }
			if (active == ControlSector.RIGHT && this.f_93623_) { drawPixelMaskedRegion(RIGHT_DESTINATION_ATLAS_X, RIGHT_DESTINATION_ATLAS_Y, RIGHT_DESTINATION_WIDTH, RIGHT_DESTINATION_HEIGHT, RIGHT_SOURCE_U, RIGHT_SOURCE_V, RIGHT_SOURCE_WIDTH, RIGHT_SOURCE_HEIGHT, RIGHT_DESTINATION_POLYGON_ATLAS_XY, true, false); }

			// The active sector is not tinted again on hover.
			if (this.f_93623_ && hovered != null && hovered != active) {
				switch (hovered) {
					case FRONT -> fillMaskedTint(gg, FRONT_DESTINATION_ATLAS_X, FRONT_DESTINATION_ATLAS_Y, FRONT_DESTINATION_WIDTH, FRONT_DESTINATION_HEIGHT, FRONT_DESTINATION_POLYGON_ATLAS_XY, HOVER_TINT_COLOR);
					case LEFT -> fillMaskedTint(gg, LEFT_DESTINATION_ATLAS_X, LEFT_DESTINATION_ATLAS_Y, LEFT_DESTINATION_WIDTH, LEFT_DESTINATION_HEIGHT, LEFT_DESTINATION_POLYGON_ATLAS_XY, HOVER_TINT_COLOR);
					case BACK -> fillMaskedTint(gg, BACK_DESTINATION_ATLAS_X, BACK_DESTINATION_ATLAS_Y, BACK_DESTINATION_WIDTH, BACK_DESTINATION_HEIGHT, BACK_DESTINATION_POLYGON_ATLAS_XY, HOVER_TINT_COLOR);
					case RIGHT -> fillMaskedTint(gg, RIGHT_DESTINATION_ATLAS_X, RIGHT_DESTINATION_ATLAS_Y, RIGHT_DESTINATION_WIDTH, RIGHT_DESTINATION_HEIGHT, RIGHT_DESTINATION_POLYGON_ATLAS_XY, HOVER_TINT_COLOR);
					default -> { }
				}
			}
		}

		@Override
		public void m_5716_(double mouseX, double mouseY) {
			if (!f_93623_) return;
			ControlSector target = determineSectorUnderCursor(mouseX, mouseY);
			if (target == null) return;

			ControlSector current = ControlSector.fromNetwork(configState.sector());
			if (target == current) return;

			for (int i = 0; i < 4 && current != target; i++) {
				ModNetwork.CHANNEL.sendToServer(SentryConfigActionPacket.cycleSector(configState.id()));
				current = current.next();
			}
			m_93692_(false);
		}
		@Override protected void m_168797_(@NotNull NarrationElementOutput out) {}
	}

	/**
	 * Shows the four target modes in fixed order as banners. targetScrollPosition keeps the
	 * fractional position set by the wheel or scrollbar, and scrollRowIndex is its rounded value,
	 * the first row drawn.
	 */
	private class TargetList extends AbstractWidget {
		private final List<TargetMode> modes = List.of(TargetMode.MONSTERS, TargetMode.PLAYERS, TargetMode.NEUTRALS, TargetMode.ALL);
		private int scrollRowIndex = 0;
		private float targetScrollPosition = 0.0f;

		public TargetList(int x, int y, int width, int height) { super(x, y, width, height, Component.m_237119_()); }

		/**
		 * 60 / 20 = 3 rows; at least 1 even for a list shorter than one banner.
		 */
		private int getVisibleRowCount() { return Math.max(1, f_93619_ / TARGET_LIST_BANNER_HEIGHT); }
		/**
		 * 4 modes - 3 visible rows = 1; never below 0.
		 */
		int getMaximumScrollRows() { return Math.max(0, modes.size() - getVisibleRowCount()); }
		float getTargetScrollPosition() { return targetScrollPosition; }
		void setTargetScrollPosition(float newPosition) {
			// Clamps to 0..max rows, then rounds for the row index: 0.4 shows from row 0, 0.6 from
			// row 1.
			this.targetScrollPosition = Mth.m_14036_(newPosition, 0.0f, getMaximumScrollRows());
			this.scrollRowIndex = Math.round(this.targetScrollPosition);
		}

		private boolean isWithin(double mouseX, double mouseY) {
			return mouseX >= m_252754_() && mouseX < m_252754_() + f_93618_ && mouseY >= m_252907_() && mouseY < m_252907_() + f_93619_;
		}

		private int rowIndexAt(double mouseX, double mouseY) {
			if (!isWithin(mouseX, mouseY)) return -1;
			// A cursor 25 pixels below the list top is row 1; when scrolled by 1 that is index 2,
			// NEUTRALS. Indexes outside the list give -1.
			int row = (int) ((mouseY - m_252907_()) / TARGET_LIST_BANNER_HEIGHT);
			int index = scrollRowIndex + row;
			return (index >= 0 && index < modes.size()) ? index : -1;
		}

		@Override
		protected void m_87963_(@NotNull GuiGraphics gg, int mouseX, int mouseY, float partialTick) {
			// The widget width equals the banner width, so this offset is currently 0.
			int centeredX = m_252754_() + (f_93618_ - TARGET_LIST_BANNER_WIDTH) / 2;
			int visibleRows = getVisibleRowCount();
			for (int row = 0; row < visibleRows; row++) {
				int index = scrollRowIndex + row;
				if (index >= modes.size()) break;

				int y = m_252907_() + row * TARGET_LIST_BANNER_HEIGHT;
				gg.m_280163_(BACKGROUND_TEXTURE, centeredX, y, TARGET_LIST_BANNER_U, TARGET_LIST_BANNER_V, TARGET_LIST_BANNER_WIDTH, TARGET_LIST_BANNER_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);

				boolean hovered = mouseX >= centeredX && mouseX < centeredX + TARGET_LIST_BANNER_WIDTH && mouseY >= y && mouseY < y + TARGET_LIST_BANNER_HEIGHT;
				// The selected banner is tinted even while disabled, but hover tinting needs the
				// enabled flag.
				boolean selected = TargetMode.fromNetwork(configState.target()) == modes.get(index);

				if (selected) { gg.m_280509_(centeredX, y, centeredX + TARGET_LIST_BANNER_WIDTH, y + TARGET_LIST_BANNER_HEIGHT, 0x40FFFFFF); }
				if (hovered && this.f_93623_) { gg.m_280509_(centeredX, y, centeredX + TARGET_LIST_BANNER_WIDTH, y + TARGET_LIST_BANNER_HEIGHT, 0x20FFFFFF); }

				String label = modes.get(index).displayName();
				int textWidth = f_96547_.m_92895_(label);
				int textHeight = f_96547_.f_92710_;
				// Centers the label across the widget and vertically within its banner.
				int textX = m_252754_() + f_93618_ / 2 - textWidth / 2;
				int textY = y + TARGET_LIST_BANNER_HEIGHT / 2 - textHeight / 2;
				gg.m_280056_(f_96547_, label, textX, textY, 0xFFFFFF, false);
			}
		}

		@Override
		public void m_5716_(double mouseX, double mouseY) {
			// Like the sector pad, it sends cycleTarget once per TargetMode.next() step until the
			// clicked mode is reached, at most 4 packets.
			if (!f_93623_) return;
			int index = rowIndexAt(mouseX, mouseY);
			if (index < 0) return;
			TargetMode target = modes.get(index);
			TargetMode current = TargetMode.fromNetwork(configState.target());
			if (target == current) return;

			for (int i = 0; i < modes.size() && current != target; i++) {
				ModNetwork.CHANNEL.sendToServer(SentryConfigActionPacket.cycleTarget(configState.id()));
				current = current.next();
			}
			m_93692_(false);
		}

		@Override
		public boolean m_6050_(double mouseX, double mouseY, double scrollDelta) {
			// Consumes the wheel only inside the list and only when there is something to scroll,
			// so other handlers can still receive it.
			if (!isWithin(mouseX, mouseY)) return false;
			int maximumRows = getMaximumScrollRows();
			if (maximumRows <= 0) return false;
			float scrollStep = (scrollDelta > 0.0) ? -1.0f : 1.0f;
			setTargetScrollPosition(targetScrollPosition + scrollStep);
			return true;
		}
		@Override protected void m_168797_(@NotNull NarrationElementOutput out) {}
	}

	// Nearest filtering without mipmaps keeps the single-texel sampling below exact.
	private void ensureTextureNearestNoMipmaps() {
		TextureManager textureManager = Minecraft.m_91087_().m_91097_();
		textureManager.m_174784_(BACKGROUND_TEXTURE);
		AbstractTexture texture = textureManager.m_118506_(BACKGROUND_TEXTURE);
		texture.m_117960_(false, false);
	}

	/**
	 * Walks each pixel of the destination rectangle and tests its center (+0.5) in atlas
	 * coordinates against the polygon. Each pixel inside gets the source texel at the same column
	 * and row, mirrored when a flip is set: with flipHorizontally, column 0 of a 21-wide region
	 * reads source column 20.
	 */
	private void drawPixelMaskedRegion(int destinationAtlasX, int destinationAtlasY, int destinationWidth, int destinationHeight,
		int sourceU, int sourceV, int sourceWidth, int sourceHeight, float[] destinationPolygonAtlasXY,
		boolean flipHorizontally, boolean flipVertically) {

		// Converts atlas coordinates to screen space relative to the panel origin, e.g. front x
		// 380 becomes panelLeftX + 92.
		int screenDestinationX = panelLeftX + (destinationAtlasX - PANEL_ATLAS_U);
		int screenDestinationY = panelTopY + (destinationAtlasY - PANEL_ATLAS_V);

		for (int row = 0; row < destinationHeight; row++) {
			float sampleY = destinationAtlasY + row + 0.5f;
			for (int column = 0; column < destinationWidth; column++) {
				float sampleX = destinationAtlasX + column + 0.5f;
				if (!isPointInsidePolygon(sampleX, sampleY, destinationPolygonAtlasXY)) continue;

				int sourcePixelU = sourceU + (flipHorizontally ? (sourceWidth - 1 - column) : column);
				int sourcePixelV = sourceV + (flipVertically ? (sourceHeight - 1 - row) : row);

				blitSingleTexelCenterSampled(screenDestinationX + column, screenDestinationY + row, sourcePixelU, sourcePixelV);
			}
		}
	}

	/**
	 * Uses the same polygon mask as drawPixelMaskedRegion, but fills each pixel inside with a 1x1
	 * rectangle of argbColor instead of copying a texel.
	 */
	private void fillMaskedTint(GuiGraphics gg, int destinationAtlasX, int destinationAtlasY,
								int destinationWidth, int destinationHeight, float[] destinationPolygonAtlasXY, int argbColor) {
		int screenDestinationX = panelLeftX + (destinationAtlasX - PANEL_ATLAS_U);
		int screenDestinationY = panelTopY + (destinationAtlasY - PANEL_ATLAS_V);

		for (int row = 0; row < destinationHeight; row++) {
			float sampleY = destinationAtlasY + row + 0.5f;
			for (int column = 0; column < destinationWidth; column++) {
				float sampleX = destinationAtlasX + column + 0.5f;
				if (!isPointInsidePolygon(sampleX, sampleY, destinationPolygonAtlasXY)) continue;
				gg.m_280509_(screenDestinationX + column, screenDestinationY + row, screenDestinationX + column + 1, screenDestinationY + row + 1, argbColor);
			}
		}
	}

	/**
	 * Draws a 1x1 quad whose four vertices share one UV at the texel's center, so the whole pixel
	 * takes that single texel's color. For u 450 that is 450.5/512. Shader state is set on every
	 * call, since each pixel is its own immediate draw.
	 */
	private void blitSingleTexelCenterSampled(int destinationX, int destinationY, int sourceU, int sourceV) {
		RenderSystem.setShader(GameRenderer::m_172817_);
		RenderSystem.setShaderTexture(0, BACKGROUND_TEXTURE);
		RenderSystem.setShaderColor(1f, 1f, 1f, 1f);

		final float textureU = (sourceU + 0.5f) / TEXTURE_WIDTH;
		final float textureV = (sourceV + 0.5f) / TEXTURE_HEIGHT;
		final float size = 1.0f;

		Tesselator tesselator = Tesselator.m_85913_();
		BufferBuilder buffer = tesselator.m_85915_();
		buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
		buffer.m_5483_(destinationX, destinationY + size, 0).m_7421_(textureU, textureV).m_5752_();
		buffer.m_5483_(destinationX + size, destinationY + size, 0).m_7421_(textureU, textureV).m_5752_();
		buffer.m_5483_(destinationX + size, destinationY, 0).m_7421_(textureU, textureV).m_5752_();
		buffer.m_5483_(destinationX, destinationY, 0).m_7421_(textureU, textureV).m_5752_();
		BufferUploader.m_231202_(buffer.m_231175_());
	}

	// Even-odd ray casting test.
	private static boolean isPointInsidePolygon(float pointX, float pointY, float[] polygonXY) {
		// Nudging the point by 0.0001 keeps samples off exact vertex and edge values, which the
		// polygons' integer coordinates would otherwise hit at every +0.5 center.
		pointX -= 0.0001f;
		pointY -= 0.0001f;
		boolean inside = false;
		int pointCount = polygonXY.length / 2;
		for (int currentIndex = 0, previousIndex = pointCount - 1; currentIndex < pointCount; previousIndex = currentIndex++) {
			float currentX = polygonXY[2 * currentIndex];
			float currentY = polygonXY[2 * currentIndex + 1];
			float previousX = polygonXY[2 * previousIndex];
			float previousY = polygonXY[2 * previousIndex + 1];

			float deltaY = previousY - currentY;
			// The first test already excludes horizontal edges, so the 1e-6 substitute only guards
			// the division. A crossing counts when the point lies left of where the edge passes
			// its y; an odd number of crossings means inside.
			boolean intersects = (currentY > pointY) != (previousY > pointY)
				&& (pointX < (previousX - currentX) * (pointY - currentY) / (deltaY == 0 ? 1e-6f : deltaY) + currentX);
			if (intersects) inside = !inside;
		}
		return inside;
	}
}
