// Stand-in for Minecraft 1.20.1's BlockEntityRenderDispatcher: only what neonsentrykeeper calls.
package net.minecraft.client.renderer.blockentity;


public class BlockEntityRenderDispatcher {
    public BlockEntityRenderDispatcher() {}
}
