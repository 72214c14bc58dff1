// Stand-in for Forge 47's ChunkRenderTypeSet: only what neonsentrykeeper calls.
package net.minecraftforge.client;

import net.minecraft.client.renderer.RenderType;

public class ChunkRenderTypeSet implements Iterable<net.minecraft.client.renderer.RenderType> {
    public ChunkRenderTypeSet() {}
    public java.util.Iterator<RenderType> iterator() { return null; }
}
