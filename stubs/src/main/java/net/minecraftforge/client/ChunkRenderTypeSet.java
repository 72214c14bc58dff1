// Stand-in for Forge 47's ChunkRenderTypeSet: only what neonsentrykeeper calls.
package net.minecraftforge.client;

import java.util.Iterator;
import java.util.List;
import net.minecraft.client.renderer.RenderType;

public class ChunkRenderTypeSet implements Iterable<RenderType> {
    private final List<RenderType> types;

    public ChunkRenderTypeSet(RenderType... types) { this.types = List.of(types); }
    public Iterator<RenderType> iterator() { return types.iterator(); }
}
