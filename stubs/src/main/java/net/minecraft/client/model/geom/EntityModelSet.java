// Stand-in for Minecraft 1.20.1's EntityModelSet: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;


public class EntityModelSet {
    public EntityModelSet() {}
    public ModelPart m_171103_(ModelLayerLocation a0) { return null;}
}
