// Stand-in for Minecraft 1.20.1's ModelLayerLocation: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;


public class ModelLayerLocation {
    public ModelLayerLocation() {}
}
