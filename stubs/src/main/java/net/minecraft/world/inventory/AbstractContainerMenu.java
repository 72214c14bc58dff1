// Stand-in for Minecraft 1.20.1's AbstractContainerMenu: only what neonsentrykeeper calls.
package net.minecraft.world.inventory;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractContainerMenu {
    public AbstractContainerMenu() {}
    public AbstractContainerMenu(MenuType<?> a0, int a1) {}
    public int f_38840_;
    public NonNullList<Slot> f_38839_;
    public void m_150399_(int a0, int a1, ClickType a2, Player a3) {}
    public static boolean m_38889_(ContainerLevelAccess a0, Player a1, Block a2) { return false;}
    public Slot m_38897_(Slot a0) { return null;}
    public boolean m_38903_(ItemStack a0, int a1, int a2, boolean a3) { return false;}
    public void m_38946_() {}
    protected boolean m_6366_(Player a0, int a1) { return false;}
    protected boolean m_6875_(Player a0) { return false;}
    public void m_6877_(Player a0) {}
    protected ItemStack m_7648_(Player a0, int a1) { return null;}
}
