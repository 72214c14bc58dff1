// Stand-in for Minecraft 1.20.1's ModelLayers: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;


public class ModelLayers {
    public ModelLayers() {}
    public static ModelLayerLocation f_171285_;
}
