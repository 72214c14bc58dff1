// Stand-in for Minecraft 1.20.1's LayerDefinition: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom.builders;


public class LayerDefinition {
    public LayerDefinition() {}
}
