// Stand-in for Minecraft 1.20.1's CreeperModel: only what neonsentrykeeper calls.
package net.minecraft.client.model;

import net.minecraft.world.entity.Entity;
import net.minecraft.client.model.geom.ModelPart;

public class CreeperModel<T extends Entity> extends net.minecraft.client.model.EntityModel<T> {
    public CreeperModel() {}
    public CreeperModel(ModelPart a0) {}
    public ModelPart m_142109_() { return null;}
    public void m_6973_(T a0, float a1, float a2, float a3, float a4, float a5) {}
}
