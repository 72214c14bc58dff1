/*
 * Draws and drives a container screen for one capture trap: a textured background, three clickable
 * hotspots and a live preview of the mob held by the trap's block entity. Rotation, hologram and
 * stored-entity states are read each frame from the client level at the menu's target position.
 * Clicks on the two toggle hotspots change ModelRotationState or HologramRenderToggle directly,
 * while release sends a CaptureTrapReleaseEntity packet to the server. The preview mob is built
 * from the stored key and NBT, then kept in fields until one of them or the level changes. Its
 * drawn size is an entity-relative scale multiplied by a user zoom that scrolling changes.
 */
package com.galvevo.neonsentrykeeper.screen;

import com.galvevo.neonsentrykeeper.block.be.CaptureTrapBlockEntity;
import com.galvevo.neonsentrykeeper.block.render.util.EntityScale;
import com.galvevo.neonsentrykeeper.block.render.util.HologramRenderToggle;
import com.galvevo.neonsentrykeeper.block.render.util.ModelRotationState;
import com.galvevo.neonsentrykeeper.menu.CaptureTrapSettingsMenu;
import com.galvevo.neonsentrykeeper.pack.ModNetwork;
import com.galvevo.neonsentrykeeper.pack.packs.CaptureTrapReleaseEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Client screen for Capture Trap settings with manual hotspot clicks.
 * <p>
 * UI Layout (176x152):
 * <ul>
 * <li>- Rotation toggle (18x10): at (96,0)</li>
 * <li>- Hologram toggle (18x10): at (25,21)</li>
 * <li>- Entity Preview (34x34): at (132,8)</li>
 * <li>- Release Button (34x12): at (89,29)</li>
 * <li>- Tooltip shows at cursor position</li>
 * </ul>
 */
@OnlyIn(Dist.CLIENT)
public class CaptureTrapSettingsScreen extends AbstractContainerScreen<CaptureTrapSettingsMenu> {

	// Sprite sheet
	private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("neonsentrykeeper",
			"textures/gui/capture_trap_settings_v2.png");
	/**
	 * Atlas size passed to every blit, so each source U/V below is a pixel offset inside a 256x256
	 * sheet.
	 */
	private static final int TEXTURE_WIDTH = 256;
	private static final int TEXTURE_HEIGHT = 256;

	// Background
	private static final int BACKGROUND_SOURCE_U = 0;
	private static final int BACKGROUND_SOURCE_V = 0;
	/**
	 * Both sizes are copied into f_97726_ and f_97727_ by the constructor, and the title is
	 * centred on half the width (88).
	 */
	private static final int BACKGROUND_WIDTH = 176;
	private static final int BACKGROUND_HEIGHT = 152;

	// Rotation
	private static final float ROTATION_DEGREES_PER_TICK = 1.0f;

	// Entity Preview (fixed position)
	private static final int PREVIEW_X = 132;
	/**
	 * The preview box, the three hotspot boxes and the highlight are all offsets from
	 * f_97735_/f_97736_, the same origin the background is drawn at.
	 */
	private static final int PREVIEW_Y = 8;
	private static final int PREVIEW_WIDTH = 34;
	private static final int PREVIEW_HEIGHT = 34;

	// Rotation Hotspot (fixed position)
	private static final int ROTATION_HOTSPOT_X = 96;
	private static final int ROTATION_HOTSPOT_Y = 0;
	private static final int ROTATION_HOTSPOT_WIDTH = 18;
	private static final int ROTATION_HOTSPOT_HEIGHT = 10;

	// Hologram Hotspot (fixed position)
	private static final int HOLOGRAM_HOTSPOT_X = 25;
	private static final int HOLOGRAM_HOTSPOT_Y = 21;
	private static final int HOLOGRAM_HOTSPOT_WIDTH = 18;
	private static final int HOLOGRAM_HOTSPOT_HEIGHT = 10;

	// Release Button (fixed position)
	private static final int RELEASE_HOTSPOT_X = 89;
	private static final int RELEASE_HOTSPOT_Y = 29;
	private static final int RELEASE_HOTSPOT_WIDTH = 34;
	private static final int RELEASE_HOTSPOT_HEIGHT = 12;

	// Release button sprites
	// ON: 1px line (34x1)
	private static final int RELEASE_ON_SOURCE_U = 89;
	/**
	 * Only one row of the sheet is used for this state, and it is drawn one pixel below the
	 * button's top edge.
	 */
	private static final int RELEASE_ON_SOURCE_V = 30;
	private static final int RELEASE_ON_SOURCE_WIDTH = 34;
	private static final int RELEASE_ON_SOURCE_HEIGHT = 1;

	// Hover: Button hover state (34x12)
	private static final int RELEASE_HOVER_SOURCE_U = 178;
	private static final int RELEASE_HOVER_SOURCE_V = 111;

	// OFF: Button default (34x12)
	private static final int RELEASE_OFF_SOURCE_U = 178;
	private static final int RELEASE_OFF_SOURCE_V = 73;

	// Toggle button sprites (on/off/hover), shared by rotation and hologram buttons
	// ON: button default
	private static final int TOGGLE_ON_SOURCE_U = 178;
	private static final int TOGGLE_ON_SOURCE_V = 61;
	// OFF HOVER: Button hover state
	private static final int TOGGLE_OFF_HOVER_SOURCE_U = 178;
	/**
	 * There is no plain OFF sprite for the toggles; when off and not hovered the background shows
	 * through unchanged.
	 */
	private static final int TOGGLE_OFF_HOVER_SOURCE_V = 87;
	// ON HOVER: button hover state
	private static final int TOGGLE_ON_HOVER_SOURCE_U = 178;
	private static final int TOGGLE_ON_HOVER_SOURCE_V = 99;
	/**
	 * Shared by both toggles and equal to their hotspot sizes, so the sprite covers exactly the
	 * clickable area.
	 */
	private static final int TOGGLE_BUTTON_WIDTH = 18;
	private static final int TOGGLE_BUTTON_HEIGHT = 10;

	// Preview sizing
	private static final float BASE_CREEPER_PIXELS = 12f;
	/**
	 * Applied only to entity scales above 1, so large mobs grow more slowly than their real size:
	 * a scale of 2 becomes about 1.74.
	 */
	private static final float GROWTH_GAMMA = 0.8f;
	/**
	 * The drawn size is clamped to these bounds, and the scroll handler uses them to tell when
	 * further zoom would not show.
	 */
	private static final float MAX_PIXELS = 33f;
	private static final float MIN_PIXELS = 1f;
	/**
	 * Tolerance for treating a float size as already sitting at MIN_PIXELS or MAX_PIXELS.
	 */
	private static final float BOUNDARY_EPSILON = 0.01f;
	/**
	 * Exponent per scroll step in base 2, so one normal notch changes the size by 2^0.15, about 11
	 * percent.
	 */
	private static final float USER_ZOOM_POWER = 0.15f;
	/**
	 * Bounds for userZoomMultiplier itself, separate from the pixel clamp on the final size.
	 */
	private static final float USER_ZOOM_MIN = 0.02f;
	private static final float USER_ZOOM_MAX = 12.0f;

	// Cache
	private ResourceLocation cachedEntityKey = null;
	/**
	 * Stored with the key so a change in the trap's stored data forces the preview mob to be
	 * rebuilt.
	 */
	private CompoundTag cachedEntityNbt = null;
	private Mob previewMob = null;
	/**
	 * Kept across rebuilds and releases, so a zoom the user chose carries over to the next
	 * captured mob.
	 */
	private float userZoomMultiplier = 1.0f;

	public CaptureTrapSettingsScreen(CaptureTrapSettingsMenu menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		// 176x152 matches the background region of the sheet.
		this.f_97726_ = BACKGROUND_WIDTH;
		this.f_97727_ = BACKGROUND_HEIGHT;
	}

	@Override
	protected void m_7856_() {
		super.m_7856_();
		// Position used in m_280003_ for the f_169604_ label, which is drawn one pixel lower at y
		// 60.
		this.f_97730_ = 8;
		this.f_97731_ = 59;
	}

	@Override
	public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		this.m_280273_(guiGraphics);
		super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);

		// Render tooltips at Z=1000 to ensure they appear above all entity previews
		guiGraphics.m_280168_().m_85836_();
		// Tooltips are chosen in priority order: rotation, hologram, release, then the preview, so
		// at most one of these shows per frame.
		guiGraphics.m_280168_().m_252880_(0, 0, 1000);

		if (isMouseOverRotationHotspot(mouseX, mouseY)) {
			// The label offers the opposite of the current state, so a disabled rotation reads
			// "Start Rotation".
			boolean off = ModelRotationState.isDisabled(Minecraft.m_91087_().f_91073_,
					this.f_97732_.getTargetPos());
			guiGraphics.m_280557_(this.f_96547_,
					off ? Component.m_237113_("Start Rotation") : Component.m_237113_("Stop Rotation"),
					mouseX, mouseY);
		} else if (isMouseOverHologramHotspot(mouseX, mouseY)) {
			boolean off = HologramRenderToggle.isDisabled(Minecraft.m_91087_().f_91073_,
					this.f_97732_.getTargetPos());
			guiGraphics.m_280557_(this.f_96547_,
					off ? Component.m_237113_("Show Hologram") : Component.m_237113_("Hide Hologram"),
					mouseX, mouseY);
		} else if (isMouseOverReleaseHotspot(mouseX, mouseY)) {
			boolean hasEntity = trapHasEntity();
			guiGraphics.m_280557_(this.f_96547_,
					hasEntity ? Component.m_237113_("Release captured entity")
							: Component.m_237113_("No entity stored"),
					mouseX, mouseY);
		} else {
			// Entity preview tooltip on hover
			renderPreviewEntityTooltip(guiGraphics, mouseX, mouseY);
		}

		// Called while the raised pose is still pushed, so its output also sits at the lifted
		// depth; the pop below must stay paired with the push above.
		this.m_280072_(guiGraphics, mouseX, mouseY);

		guiGraphics.m_280168_().m_85849_();
	}

	/**
	 * Order matters: the preview is drawn over the background, the button overlays over that, and
	 * the hover highlight last so it tints the mob.
	 */
	@Override
	protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		// Background
		guiGraphics.m_280163_(BACKGROUND_TEXTURE, this.f_97735_, this.f_97736_,
				BACKGROUND_SOURCE_U, BACKGROUND_SOURCE_V,
				BACKGROUND_WIDTH, BACKGROUND_HEIGHT,
				TEXTURE_WIDTH, TEXTURE_HEIGHT);
		// Entity preview
		renderCapturedEntityInPreview(guiGraphics, partialTick);
		// Rotation button overlay
		renderRotationHotspotOverlay(guiGraphics, mouseX, mouseY);
		// Hologram button overlay
		renderHologramHotspotOverlay(guiGraphics, mouseX, mouseY);
		// Release button overlay
		renderReleaseButtonOverlay(guiGraphics, mouseX, mouseY);
		// Hover highlight
		renderPreviewHoverHighlight(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// With the width set in the constructor this is 88; x is passed to a centring draw call,
		// and the title sits at y -20, above the label row.
		int titleX = (this.f_97726_ / 2);
		guiGraphics.m_280653_(this.f_96547_,
				Component.m_237113_("Capture Trap Settings"), titleX, -20, 0xFFFFFF);
		guiGraphics.m_280614_(this.f_96547_, this.f_169604_,
				this.f_97730_, this.f_97731_ + 1, 0x404040, false);
	}

	// ============================================
	// Interaction
	// ============================================

	/**
	 * Handle mouse scrolling to resize the preview.
	 */
	@Override
	public boolean m_6050_(double mouseX, double mouseY, double scrollY) {
		// Only scrolls over the preview box are consumed; with no preview mob the scroll is still
		// swallowed but changes nothing.
		if (scrollY != 0.0 && isMouseOverPreview(mouseX, mouseY)) {
			if (previewMob == null) {
				return true;
			}

			// Recomputes the same unclamped size as sizeFromEntityScale, so the at-min and at-max
			// checks can see when the clamp is hiding further change; the two formulas must stay
			// in sync.
			float fitScale = EntityScale.toCreeperPreview(previewMob, 1.0f);
			if (fitScale > 1.0f) {
				fitScale = (float) Math.pow(fitScale, GROWTH_GAMMA);
			}

			float basePixels = BASE_CREEPER_PIXELS * fitScale * userZoomMultiplier;
			boolean zoomingIn = scrollY > 0.0D;
			boolean atMin = basePixels <= MIN_PIXELS + BOUNDARY_EPSILON;
			boolean atMax = basePixels >= MAX_PIXELS - BOUNDARY_EPSILON;

			float startPixels = basePixels;
			// If the real size is below the drawn minimum, zooming in starts from MIN_PIXELS so
			// the first notch is visible. Example: base 0.6 px becomes 1 * 1.11 = 1.11 px, giving
			// a zoom of 1.11 / 0.6, about 1.85.
			if (zoomingIn && atMin) {
				startPixels = MIN_PIXELS;
			}
			if (!zoomingIn && atMax) {
				startPixels = MAX_PIXELS;
			}

			// The step is scaled by 0.35 when m_96638_() is true, otherwise by 2 when m_96639_()
			// is true, else left at 1.
			float powerScale = USER_ZOOM_POWER
					* (m_96638_() ? 0.35f : (m_96639_() ? 2.0f : 1.0f));
			float factor = (float) Math.pow(2.0D, scrollY * powerScale);
			float desiredPixels = startPixels * factor;
			// Converts the target pixels back into a multiplier. Example: fitScale 1 and zoom 1
			// give 12 px, one notch up gives about 13.32 px and a zoom of about 1.11. The 0.0001
			// floor prevents division by zero.
			float unclampedUserZoom = desiredPixels / Math.max(0.0001f, (BASE_CREEPER_PIXELS * fitScale));
			userZoomMultiplier = Mth.m_14036_(unclampedUserZoom, USER_ZOOM_MIN, USER_ZOOM_MAX);
			return true;
		}
		return super.m_6050_(mouseX, mouseY, scrollY);
	}

	@Override
	public boolean m_6375_(double mouseX, double mouseY, int button) {
		// Only button 0 is handled here; other buttons and clicks outside the hotspots go to the
		// superclass.
		if (button == 0) {
			// Check rotation hotspot
			if (isMouseOverRotationHotspot(mouseX, mouseY)) {
				Minecraft mc = Minecraft.m_91087_();
				float partialTick = mc.m_91296_();
				// The current partial tick is passed along so the toggle can use the yaw at this
				// exact moment.
				ModelRotationState.toggle(mc.f_91073_, this.f_97732_.getTargetPos(), partialTick, ROTATION_DEGREES_PER_TICK);
				playClick();
				return true;
			}
			// Check hologram hotspot
			if (isMouseOverHologramHotspot(mouseX, mouseY)) {
				Minecraft mc = Minecraft.m_91087_();
				HologramRenderToggle.toggle(mc.f_91073_, this.f_97732_.getTargetPos());
				playClick();
				return true;
			}
			// Check release hotspot
			if (isMouseOverReleaseHotspot(mouseX, mouseY)) {
				// The release hotspot always consumes the click, but a packet and sound only
				// happen when the trap reports an entity and a level exists.
				if (trapHasEntity()) {
					Minecraft mc = Minecraft.m_91087_();
					if (mc.f_91073_ != null) {
						ModNetwork.CHANNEL.sendToServer(
								new CaptureTrapReleaseEntity(mc.f_91073_.m_46472_(), this.f_97732_.getTargetPos()));
						// Dropping the cache stops the preview and tooltip from using the released
						// mob; the next background pass rebuilds it if the trap still reports an
						// entity.
						previewMob = null;
						cachedEntityKey = null;
						cachedEntityNbt = null;
						playClick();
					}
				}
				return true;
			}
		}
		return super.m_6375_(mouseX, mouseY, button);
	}

	private void playClick() {
		if (this.f_96541_ != null) {
			this.f_96541_.m_91106_()
					.m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
		}
	}

	// ============================================
	// Hit testing
	// ============================================

	private boolean isMouseOverPreview(double mouseX, double mouseY) {
		// Hit tests use half-open ranges: the left and top edges are inside, while x + width and y
		// + height are outside.
		int x = this.f_97735_ + PREVIEW_X;
		int y = this.f_97736_ + PREVIEW_Y;
		return mouseX >= x && mouseX < x + PREVIEW_WIDTH &&
				mouseY >= y && mouseY < y + PREVIEW_HEIGHT;
	}

	private boolean isMouseOverRotationHotspot(double mouseX, double mouseY) {
		int x = this.f_97735_ + ROTATION_HOTSPOT_X;
		int y = this.f_97736_ + ROTATION_HOTSPOT_Y;
		return mouseX >= x && mouseX < x + ROTATION_HOTSPOT_WIDTH &&
				mouseY >= y && mouseY < y + ROTATION_HOTSPOT_HEIGHT;
	}

	private boolean isMouseOverHologramHotspot(double mouseX, double mouseY) {
		int x = this.f_97735_ + HOLOGRAM_HOTSPOT_X;
		int y = this.f_97736_ + HOLOGRAM_HOTSPOT_Y;
		return mouseX >= x && mouseX < x + HOLOGRAM_HOTSPOT_WIDTH &&
				mouseY >= y && mouseY < y + HOLOGRAM_HOTSPOT_HEIGHT;
	}

	private boolean isMouseOverReleaseHotspot(double mouseX, double mouseY) {
		int x = this.f_97735_ + RELEASE_HOTSPOT_X;
		int y = this.f_97736_ + RELEASE_HOTSPOT_Y;
		return mouseX >= x && mouseX < x + RELEASE_HOTSPOT_WIDTH &&
				mouseY >= y && mouseY < y + RELEASE_HOTSPOT_HEIGHT;
	}

	// ============================================
	// Rendering
	// ============================================

	private void renderRotationHotspotOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// The drawn state comes from the same ModelRotationState query the click toggles, so the
		// overlay follows the click on the next frame.
		int x = this.f_97735_ + ROTATION_HOTSPOT_X;
		int y = this.f_97736_ + ROTATION_HOTSPOT_Y;
		boolean rotationOn = !ModelRotationState.isDisabled(Minecraft.m_91087_().f_91073_,
				this.f_97732_.getTargetPos());
		boolean mouseOver = isMouseOverRotationHotspot(mouseX, mouseY);

		if (rotationOn) {
			// ON state: button default/hover
			int srcU = mouseOver ? TOGGLE_ON_HOVER_SOURCE_U : TOGGLE_ON_SOURCE_U;
			int srcV = mouseOver ? TOGGLE_ON_HOVER_SOURCE_V : TOGGLE_ON_SOURCE_V;
			guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y, srcU, srcV,
					TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		} else {
			// OFF state
			if (mouseOver) {
				// OFF + HOVER: Button hover
				guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y,
						TOGGLE_OFF_HOVER_SOURCE_U, TOGGLE_OFF_HOVER_SOURCE_V,
						TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
			}
			// OFF + DEFAULT: Leave background as is
		}
	}

	private void renderHologramHotspotOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		int x = this.f_97735_ + HOLOGRAM_HOTSPOT_X;
		int y = this.f_97736_ + HOLOGRAM_HOTSPOT_Y;
		boolean hologramOn = !HologramRenderToggle.isDisabled(Minecraft.m_91087_().f_91073_,
				this.f_97732_.getTargetPos());
		boolean mouseOver = isMouseOverHologramHotspot(mouseX, mouseY);

		if (hologramOn) {
			// ON state: button default/hover
			int srcU = mouseOver ? TOGGLE_ON_HOVER_SOURCE_U : TOGGLE_ON_SOURCE_U;
			int srcV = mouseOver ? TOGGLE_ON_HOVER_SOURCE_V : TOGGLE_ON_SOURCE_V;
			guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y, srcU, srcV,
					TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		} else {
			// OFF state
			if (mouseOver) {
				// OFF + HOVER: Button hover
				guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y,
						TOGGLE_OFF_HOVER_SOURCE_U, TOGGLE_OFF_HOVER_SOURCE_V,
						TOGGLE_BUTTON_WIDTH, TOGGLE_BUTTON_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
			}
		}
	}

	/**
	 * Hover takes priority over the stored-entity state, then the thin ON line, otherwise the OFF
	 * sprite.
	 */
	private void renderReleaseButtonOverlay(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		int x = this.f_97735_ + RELEASE_HOTSPOT_X;
		int y = this.f_97736_ + RELEASE_HOTSPOT_Y;
		boolean mouseOver = isMouseOverReleaseHotspot(mouseX, mouseY);
		boolean hasEntity = trapHasEntity();

		if (mouseOver) {
			// HOVER: Button hover state - overrides all
			guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y,
					RELEASE_HOVER_SOURCE_U, RELEASE_HOVER_SOURCE_V,
					RELEASE_HOTSPOT_WIDTH, RELEASE_HOTSPOT_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		} else if (hasEntity) {
			// ON: 1px line, one pixel below the button's top
			guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y + 1,
					RELEASE_ON_SOURCE_U, RELEASE_ON_SOURCE_V,
					RELEASE_ON_SOURCE_WIDTH, RELEASE_ON_SOURCE_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		} else {
			// OFF: Button default
			guiGraphics.m_280163_(BACKGROUND_TEXTURE, x, y,
					RELEASE_OFF_SOURCE_U, RELEASE_OFF_SOURCE_V,
					RELEASE_HOTSPOT_WIDTH, RELEASE_HOTSPOT_HEIGHT, TEXTURE_WIDTH, TEXTURE_HEIGHT);
		}
	}

	private void renderPreviewHoverHighlight(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		if (!isMouseOverPreview(mouseX, mouseY)) {
			return;
		}
		// The highlight uses slot colour index 1 for both gradient ends, so it is a flat fill over
		// the whole preview box.
		int color = getSlotColor(1);
		int x1 = this.f_97735_ + PREVIEW_X;
		int y1 = this.f_97736_ + PREVIEW_Y;
		int x2 = x1 + PREVIEW_WIDTH;
		int y2 = y1 + PREVIEW_HEIGHT;
		guiGraphics.m_285978_(RenderType.m_286086_(), x1, y1, x2, y2, color, color, 0);
	}

	/**
	 * Stops silently when there is no level, the block at the target is not a capture trap, the
	 * trap is empty, or no entity key can be found.
	 */
	private void renderCapturedEntityInPreview(GuiGraphics guiGraphics, float partialTicks) {
		Minecraft mc = Minecraft.m_91087_();
		Level level = mc.f_91073_;
		if (level == null) {
			return;
		}

		BlockEntity be = level.m_7702_(this.f_97732_.getTargetPos());
		if (!(be instanceof CaptureTrapBlockEntity ct)) {
			return;
		}
		if (!ct.hasCapturedEntity()) {
			return;
		}

		ResourceLocation key = ct.getCapturedEntityKey();
		CompoundTag nbt = ct.getCapturedEntityData();
		// Falls back to the NBT "id" string (tag type 8) when the trap gives no key.
		if (key == null && nbt != null && nbt.m_128425_("id", 8)) {
			key = ResourceLocation.m_135820_(nbt.m_128461_("id"));
		}
		if (key == null) {
			return;
		}

		// Cache entity mob
		if (previewMob == null || !key.equals(cachedEntityKey)
				|| !areNbtEqual(cachedEntityNbt, nbt) || previewMob.m_9236_() != level) {
			previewMob = createMobFromData(level, key, nbt);
			cachedEntityKey = key;
			// The cached NBT is taken from m_6426_() on the trap's tag and is compared against
			// that tag on later frames.
			cachedEntityNbt = nbt == null ? null : nbt.m_6426_();
		}

		// createMobFromData returns null for unknown types and for entities that are not Mob, so
		// nothing is drawn then.
		if (previewMob == null) {
			return;
		}

		// Render with scissor
		int px = this.f_97735_ + PREVIEW_X;
		int py = this.f_97736_ + PREVIEW_Y;
		// The clip is closed in the finally block, so a failure inside entity rendering cannot
		// leave it active for the rest of the screen.
		guiGraphics.m_280588_(px, py, px + PREVIEW_WIDTH, py + PREVIEW_HEIGHT);
		try {
			// Centre of the box: 17 pixels in from each edge of the 34x34 preview.
			int cx = px + (PREVIEW_WIDTH / 2);
			int cy = py + (PREVIEW_HEIGHT / 2);
			float pixels = sizeFromEntityScale(previewMob, userZoomMultiplier);
			// Yaw is read from the same ModelRotationState the rotation toggle controls, so the
			// preview stops turning while rotation is disabled.
			float deg = ModelRotationState.getYaw(level, this.f_97732_.getTargetPos(), mc.m_91296_(), ROTATION_DEGREES_PER_TICK);
			renderEntityCenteredWithYaw(guiGraphics, cx, cy, pixels, deg, previewMob, partialTicks);
		} finally {
			guiGraphics.m_280618_();
		}
	}

	private void renderPreviewEntityTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Relies on previewMob set during the background pass, which runs earlier in the same
		// frame.
		if (!isMouseOverPreview(mouseX, mouseY) || previewMob == null) {
			return;
		}

		Slot underMouse = this.getSlotUnderMouse();
		// Skipped when the slot under the mouse has an item, so the item's own tooltip is not
		// covered.
		if (underMouse != null && underMouse.m_6657_()) {
			return;
		}

		List<Component> lines = new ArrayList<>(2);
		lines.add(previewMob.m_5446_());
		lines.add(Component.m_237113_("Scroll to resize").m_130940_(ChatFormatting.DARK_GRAY));
		guiGraphics.renderTooltip(this.f_96547_, lines, Optional.empty(), ItemStack.f_41583_,
				mouseX, mouseY);
	}

	// ============================================
	// Utilities
	// ============================================

	private boolean trapHasEntity() {
		// Returns false when no level exists or the block entity at the target is not a capture
		// trap.
		Minecraft mc = Minecraft.m_91087_();
		Level level = mc.f_91073_;
		if (level == null)
			return false;
		BlockEntity be = level.m_7702_(this.f_97732_.getTargetPos());
		return be instanceof CaptureTrapBlockEntity ct && ct.hasCapturedEntity();
	}

	/**
	 * Null-safe equality: two nulls match, and one null never matches a tag.
	 */
	private static boolean areNbtEqual(CompoundTag a, CompoundTag b) {
		if (a == b)
			return true;
		if (a == null || b == null)
			return false;
		return a.equals(b);
	}

	/**
	 * Returns null when the key names no entity type or the type does not create a Mob.
	 */
	private static Mob createMobFromData(Level level, ResourceLocation key, CompoundTag nbt) {
		Optional<EntityType<?>> typeOpt = EntityType.m_20632_(key.toString());
		if (typeOpt.isEmpty()) {
			return null;
		}
		Entity entity = typeOpt.get().m_20615_(level);
		if (!(entity instanceof Mob mob)) {
			return null;
		}

		mob.m_21557_(true);
		mob.m_20225_(true);
		if (nbt != null) {
			// The mob receives m_6426_() of the tag rather than the tag itself.
			mob.m_20258_(nbt.m_6426_());
		}

		// Position, motion and every rotation, together with the paired field set after each
		// setter, are reset to zero so the preview starts neutral whatever the stored data held.
		mob.m_6034_(0.0D, 0.0D, 0.0D);
		mob.m_20334_(0.0, 0.0, 0.0);
		mob.m_146922_(0.0F);
		mob.f_19859_ = 0.0F;
		mob.m_146926_(0.0F);
		mob.f_19860_ = 0.0F;
		mob.m_5616_(0.0F);
		mob.f_20886_ = 0.0F;
		mob.m_146867_();
		mob.m_6210_();

		return mob;
	}

	/**
	 * Example: a scale of 2 becomes about 1.74 and gives about 20.9 px at zoom 1; a scale of 4
	 * gives about 36.4 px, clamped to 33; a scale of 0.5 stays 0.5 and gives 6 px.
	 */
	private static float sizeFromEntityScale(Mob mob, float userMultiplier) {
		float mul = EntityScale.toCreeperPreview(mob, 1.0f);
		if (mul > 1.0f) {
			mul = (float) Math.pow(mul, GROWTH_GAMMA);
		}
		float pixels = BASE_CREEPER_PIXELS * mul * userMultiplier;
		return Mth.m_14036_(pixels, MIN_PIXELS, MAX_PIXELS);
	}

	/**
	 * Moves to the box centre at depth 50, rotates 180 degrees, then scales by size. Shifting down
	 * by half the mob's height afterwards, in scaled units, puts the model's middle on the centre
	 * point.
	 */
	private static void renderEntityCenteredWithYaw(GuiGraphics guiGraphics, int x, int y, float size,
			float yawDeg, Mob mob, float partialTicks) {
		PoseStack pose = guiGraphics.m_280168_();
		pose.m_85836_();
		pose.m_252880_(x, y, 50.0F);
		pose.m_252781_(Axis.f_252403_.m_252977_(180.0F));
		pose.m_85841_(size, size, size);

		float halfHeight = mob.m_20206_() * 0.5f;
		pose.m_252880_(0.0F, -halfHeight, 0.0F);

		// Body, head and yaw, plus the paired field for each, are all set to the same angle, and
		// pitch to zero, so the whole model faces one direction with no blending from earlier
		// values.
		float deg = 180.0F + yawDeg;
		// The eight values are saved before and restored after drawing, so the cached mob keeps
		// its state between frames.
		float oldBody = mob.f_20883_;
		float oldBodyO = mob.f_20884_;
		float oldYaw = mob.m_146908_();
		float oldYawO = mob.f_19859_;
		float oldHead = mob.m_6080_();
		float oldHeadO = mob.f_20886_;
		float oldPitch = mob.m_146909_();
		float oldPitchO = mob.f_19860_;

		mob.f_20884_ = deg;
		mob.f_20883_ = deg;
		mob.m_146922_(deg);
		mob.f_19859_ = deg;
		mob.m_5616_(deg);
		mob.f_20886_ = deg;
		mob.m_146926_(0.0F);
		mob.f_19860_ = 0.0F;

		EntityRenderDispatcher dispatcher = Minecraft.m_91087_().m_91290_();
		// Turned off for this one draw and back on right after it.
		dispatcher.m_114468_(false);
		MultiBufferSource.BufferSource buffers = guiGraphics.m_280091_();
		dispatcher.m_114384_(mob, 0.0, 0.0, 0.0, 0.0F, partialTicks, pose, buffers, 15728880);
		// Flushes the buffered geometry now, while this pose is still in effect.
		buffers.m_109911_();
		dispatcher.m_114468_(true);

		mob.f_20883_ = oldBody;
		mob.f_20884_ = oldBodyO;
		mob.m_146922_(oldYaw);
		mob.f_19859_ = oldYawO;
		mob.m_5616_(oldHead);
		mob.f_20886_ = oldHeadO;
		mob.m_146926_(oldPitch);
		mob.f_19860_ = oldPitchO;

		pose.m_85849_();
	}
}
