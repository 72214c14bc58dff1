// Stand-in for Minecraft 1.20.1's LightningBolt: only what neonsentrykeeper calls.
package net.minecraft.world.entity;


public class LightningBolt extends net.minecraft.world.entity.Entity {
    public LightningBolt() {}
    public void m_20874_(boolean a0) {}
}
