// Stand-in for Forge 47's ForgeHooksClient: only what neonsentrykeeper calls.
package net.minecraftforge.client;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.item.ItemDisplayContext;
import com.mojang.blaze3d.vertex.PoseStack;

public class ForgeHooksClient {
    public ForgeHooksClient() {}
    public static BakedModel handleCameraTransforms(PoseStack a0, BakedModel a1, ItemDisplayContext a2, boolean a3) { return null;}
}
