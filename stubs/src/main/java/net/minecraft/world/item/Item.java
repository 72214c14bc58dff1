// Stand-in for Minecraft 1.20.1's Item: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import java.util.function.Consumer;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;

public class Item implements net.minecraft.world.level.ItemLike {
    public Item() {}
    public Item(Item.Properties a0) {}
    protected void initializeClient(Consumer<IClientItemExtensions> a0) {}
    public InteractionResult m_6225_(UseOnContext a0) { return null;}
    protected InteractionResultHolder<ItemStack> m_7203_(Level a0, Player a1, InteractionHand a2) { return null;}
    public void m_7373_(ItemStack a0, Level a1, List<Component> a2, TooltipFlag a3) {}
    public static class Properties {
        public Properties() {}
        public Item.Properties m_41487_(int a0) { return null;}
        public Item.Properties m_41497_(Rarity a0) { return null;}
        public Item.Properties m_41503_(int a0) { return null;}
    }
}
