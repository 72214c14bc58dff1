// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public BlockRenderDispatcher() {}
    public BakedModel m_110910_(BlockState a0) { return null;}
    public ModelBlockRenderer m_110937_() { return null;}
}
