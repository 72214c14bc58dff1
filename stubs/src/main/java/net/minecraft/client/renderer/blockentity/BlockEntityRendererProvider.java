// Stand-in for Minecraft 1.20.1's BlockEntityRendererProvider: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> m_173570_(BlockEntityRendererProvider.Context context);

    class Context {}
}
