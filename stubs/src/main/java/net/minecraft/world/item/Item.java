// Stand-in for Minecraft 1.20.1's Item: only what neonsentrykeeper calls.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements net.minecraft.world.level.ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    final int maxStackSize, maxDamage;
    public final Rarity rarity;
    public IClientItemExtensions clientExtensions = IClientItemExtensions.DEFAULT;

    public Item(Item.Properties properties) {
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
        rarity = properties.rarity;
        // Called on every side here, while Forge calls initializeClient only in a client
        // environment.
        initializeClient(e -> clientExtensions = e);
    }

    public Item m_5456_() { return this; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    public String m_5524_() {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
        return (this instanceof BlockItem ? "block." : "item.") + key.m_135827_() + "." + key.m_135815_();
    }

    public static class Properties {
        int maxStackSize = 64, maxDamage;
        Rarity rarity = Rarity.COMMON;

        /**
         * No check here, while vanilla throws when a durability was already set, since a
         * damageable item cannot stack.
         */
        public Item.Properties m_41487_(int size) { maxStackSize = size; return this; }
        public Item.Properties m_41497_(Rarity r) { rarity = r; return this; }
        public Item.Properties m_41503_(int damage) { maxDamage = damage; maxStackSize = 1; return this; }
    }
}
