// Stand-in for Minecraft 1.20.1's Sensing: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;

public class Sensing {
    public Sensing() {}
    public boolean m_148306_(Entity a0) { return false;}
}
