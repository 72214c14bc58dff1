// Stand-in for Minecraft 1.20.1's ItemRenderer: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.loading.StandInResources;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemRenderer {
    private static final BakedModel ITEM_MODEL = new BakedModel() {};
    private static final BakedModel CUSTOM_MODEL = new BakedModel() {
        public boolean m_7521_() { return true; }
    };
    private final Map<Item, Boolean> builtinEntity = new HashMap<>();

    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        // Only the item's own model file is checked for a builtin/entity parent, where the game
        // follows the whole parent chain.
        return builtinEntity.computeIfAbsent(stack.m_41720_(), ItemRenderer::hasBuiltinEntityParent) ? CUSTOM_MODEL : ITEM_MODEL;
    }
    // Centred as the game does; a custom model runs the item's custom renderer, a plain one puts its faces through, a tinted one in the item colour.
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light, int overlay, BakedModel model) {
        pose.m_85836_();
        // No display transform for the context and no enchantment glint are applied, where the
        // game applies both.
        pose.m_252880_(-0.5f, -0.5f, -0.5f);
        if (model.m_7521_()) {
            stack.m_41720_().clientExtensions.getCustomRenderer().m_108829_(stack, context, pose, buffers, light, overlay);
        } else {
            ItemColors colors = Minecraft.m_91087_().itemColors;
            VertexConsumer consumer = buffers.m_6299_(RenderType.named("solid"));
            List<BakedQuad> quads = new ArrayList<>(model.m_213637_(null, null, null));
            for (Direction side : Direction.values()) quads.addAll(model.m_213637_(null, side, null));
            for (BakedQuad quad : quads) quad.put(pose, consumer, quad.m_111305_() < 0 ? -1 : colors.getColor(stack, quad.m_111305_()));
        }
        pose.m_85849_();
    }

    // Whether the item's model (assets/<namespace>/models/item/<name>.json) has the parent builtin/entity.
    private static boolean hasBuiltinEntityParent(Item item) {
        ResourceLocation key = ForgeRegistries.ITEMS.getKey(item);
        JsonObject model = StandInResources.json("assets/" + key.m_135827_() + "/models/item/" + key.m_135815_() + ".json");
        JsonElement parent = model == null ? null : model.get("parent");
        return parent != null && new ResourceLocation(parent.getAsString()).equals(new ResourceLocation("builtin/entity"));
    }
}
