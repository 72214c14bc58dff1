// Stand-in for Minecraft 1.20.1's AbstractContainerScreen: only what neonsentrykeeper calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    public final T f_97732_;
    public final Component f_169604_ = Component.m_237115_("container.inventory");
    public int f_97726_ = 176, f_97727_ = 166, f_97728_ = 8, f_97729_ = 6, f_97730_ = 8, f_97731_ = f_97727_ - 94, f_97735_, f_97736_;
    private double mouseX, mouseY;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        f_97732_ = menu;
    }
    protected void m_7856_() {
        f_97735_ = (f_96543_ - f_97726_) / 2;
        f_97736_ = (f_96544_ - f_97727_) / 2;
    }
    public void tick() { m_181908_(); }
    public boolean m_7043_() { return false; }
    protected void m_181908_() {}
    public void removed() { f_97732_.m_6877_(f_96541_.f_91074_); }
    public void m_7379_() {
        f_96541_.f_91074_.m_6915_();
        super.m_7379_();
    }
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {}
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0);
        for (Slot slot : f_97732_.f_38839_) graphics.m_280480_(slot.m_7993_(), slot.f_40220_, slot.f_40221_);
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
    }
    public void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        Slot slot = getSlotUnderMouse();
        if (slot == null || !slot.m_6657_()) return;
        ItemStack stack = slot.m_7993_();
        List<Component> lines = new ArrayList<>(List.of(stack.m_41786_()));
        // The tooltip is only the name plus appendHoverText with a null flag, with no check for a
        // carried stack, unlike the game's getTooltipLines.
        stack.m_41720_().m_7373_(stack, f_96541_.f_91073_, lines, null);
        graphics.renderTooltip(f_96547_, lines, Optional.empty(), stack, mouseX, mouseY);
    }
    public Slot getSlotUnderMouse() {
        for (Slot slot : f_97732_.f_38839_) {
            double x = mouseX - f_97735_ - slot.f_40220_, y = mouseY - f_97736_ - slot.f_40221_;
            if (x >= -1 && x < 17 && y >= -1 && y < 17) return slot;
        }
        return null;
    }
    public int getSlotColor(int index) { return 0x80FFFFFF; }
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        this.mouseX = mouseX;
        this.mouseY = mouseY;
        if (super.m_6375_(mouseX, mouseY, button)) return true;
        Slot slot = getSlotUnderMouse();
        if (slot == null) return false;
        // Every click is sent as ClickType.PICKUP whatever the button and modifiers, where the
        // game uses QUICK_MOVE for shift-clicks and THROW, CLONE or QUICK_CRAFT as the input calls
        // for.
        f_96541_.f_91072_.handleInventoryMouseClick(f_97732_.f_38840_, f_97732_.f_38839_.indexOf(slot), button, ClickType.PICKUP);
        return true;
    }
}
