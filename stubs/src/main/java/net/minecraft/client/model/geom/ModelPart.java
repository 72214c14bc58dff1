// Stand-in for Minecraft 1.20.1's ModelPart: only what neonsentrykeeper calls.
package net.minecraft.client.model.geom;


public class ModelPart {
    public ModelPart() {}
    public float f_104201_;
    public ModelPart m_171324_(String a0) { return null;}
}
