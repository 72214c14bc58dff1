// Stand-in for Minecraft 1.20.1's Player: only what neonsentrykeeper calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.network.chat.Component;
import com.mojang.authlib.GameProfile;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends net.minecraft.world.entity.LivingEntity {
    public Player() {}
    public AbstractContainerMenu f_36096_;
    public Inventory m_150109_() { return null;}
    public Abilities m_150110_() { return null;}
    public ItemEntity m_36176_(ItemStack a0, boolean a1) { return null;}
    public GameProfile m_36316_() { return null;}
    public boolean m_36356_(ItemStack a0) { return false;}
    public void m_5661_(Component a0, boolean a1) {}
    public void m_6915_() {}
}
