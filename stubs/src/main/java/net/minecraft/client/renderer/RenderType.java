// Stand-in for Minecraft 1.20.1's RenderType: only what neonsentrykeeper calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> TYPES = new HashMap<>();
    public final String name;

    private RenderType(String name) { this.name = name; }
    /**
     * Here a type is only a name, cached per string, without Minecraft's shader and buffer state.
     */
    public static RenderType named(String name) { return TYPES.computeIfAbsent(name, RenderType::new); }
    public static RenderType m_110436_(ResourceLocation texture, float u, float v) { return new RenderType("energy_swirl " + texture + " " + u + " " + v); }
    public static RenderType m_110458_(ResourceLocation texture) { return named("entity_cutout_no_cull " + texture); }
    public static RenderType m_110467_(ResourceLocation texture) { return named("item_entity_translucent_cull " + texture); }
    public static RenderType m_110473_(ResourceLocation texture) { return named("entity_translucent " + texture); }
    public static RenderType m_285907_() { return named("gui"); }
    public static RenderType m_286086_() { return named("gui_overlay"); }
}
