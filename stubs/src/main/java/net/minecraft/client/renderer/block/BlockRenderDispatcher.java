// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.block;

import java.util.List;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    private static final BakedModel MISSING_MODEL = new BakedModel() {
        public List<BakedQuad> m_213637_(BlockState state, Direction side, RandomSource random) { return List.of(new BakedQuad(MissingTextureAtlasSprite.SPRITE, -1)); }
    };
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    public BakedModel m_110910_(BlockState state) { return MISSING_MODEL; }
    public ModelBlockRenderer m_110937_() { return modelRenderer; }
}
