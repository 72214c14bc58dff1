// Stand-in for Minecraft 1.20.1's Goal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    public Goal() {}
    protected boolean m_183429_() { return false;}
    public void m_7021_(EnumSet<Goal.Flag> a0) {}
    protected boolean m_8036_() { return false;}
    protected void m_8037_() {}
    protected void m_8041_() {}
    protected boolean m_8045_() { return false;}
    protected void m_8056_() {}
    public enum Flag {
        LOOK;
    }
}
