package com.galvevo.neonsentrykeeper.screen;

import com.galvevo.neonsentrykeeper.menu.SentryMenu;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SentryScreen extends AbstractContainerScreen<SentryMenu> {

    private static final ResourceLocation BACKGROUND_TEXTURE = new ResourceLocation("neonsentrykeeper", "textures/gui/sentry_settings.png");

    public SentryScreen(SentryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);

        // GUI total size
        this.f_97726_ = 176;
        // The background blit copies exactly this 176x170 region from the atlas origin.
        this.f_97727_ = 170;

        // Title label position
        this.f_97728_ = 8;
        this.f_97729_ = 6;

        // Player inventory label near the bottom
        this.f_97730_ = 8;
        // 170 - 92 = 78, so the inventory label follows the panel height if it changes.
        this.f_97731_ = this.f_97727_ - 92;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // init leftPos & topPos
    }

    @Override
    protected void m_7286_(@NotNull GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        int textureWidth = 256;
        int textureHeight = 256;

        guiGraphics.m_280163_(
                BACKGROUND_TEXTURE,
                this.f_97735_, this.f_97736_,
                0, 0,
                this.f_97726_, this.f_97727_,
                textureWidth, textureHeight
        );
    }

    @Override
    protected void m_280003_(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // ---- Title (scaled to fit a small area) ----
        final int areaTopLeftX = 48;       // area X
        final int areaTopLeftY = -2;       // area Y
        final int areaWidth = 67;      // area width
        final int areaHeight = 7;       // area height

        // Guards against a zero-sized area giving a zero scale.
        int safeWidth = Math.max(1, areaWidth);
        int safeHeight = Math.max(1, areaHeight);

        int titleWidth = this.f_96547_.m_92852_(this.f_96539_);
        int titleTextHeight = this.f_96547_.f_92710_; // 9 in vanilla

        // An empty title has width 0; using 1.0 avoids dividing by zero.
        float scaleX = (titleWidth > 0) ? (float) safeWidth / titleWidth : 1.0f;
        // With a 9-pixel font this is 7 / 9, about 0.78, so the title is always shrunk at least
        // that much.
        float scaleY = (float) safeHeight / this.f_96547_.f_92710_;

        // prevent scaling up (enlarging), only scale down to fit
        float textScale = Math.min(1.0f, Math.min(scaleX, scaleY));

        // center point (pixel coords in GUI space)
        float centerX = areaTopLeftX + safeWidth / 2.0f;
        // Centre of the area: (48 + 33.5, -2 + 3.5) = (81.5, 1.5).
        float centerY = areaTopLeftY + safeHeight / 2.0f;

        // push pose and draw centered at origin (0,0) after translate
        var pose = guiGraphics.m_280168_();
        pose.m_85836_();
        // Translate comes before scale so the text shrinks around the area's centre, not around
        // the GUI origin.
        pose.m_252880_(centerX, centerY, 0.0f);
        pose.m_85841_(textScale, textScale, 1.0f);

        // draw text centered by offsetting by -width/2 and -height/2
        int drawX = -titleWidth / 2;
        int drawY = -titleTextHeight / 2;
        guiGraphics.m_280430_(this.f_96547_, this.f_96539_, drawX, drawY, 0xFFFFFF);

        // Must pair with the push above, or the scale would leak into the inventory label and
        // later drawing.
        pose.m_85849_();

        // ---- Inventory label (leave untouched) ----
        guiGraphics.m_280614_(this.f_96547_, this.f_169604_, this.f_97730_, this.f_97731_, 0x404040, false);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(guiGraphics);

        // The background is drawn before the base render, and the item tooltip after it so it
        // appears on top.
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        // Drawing item tooltip
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
