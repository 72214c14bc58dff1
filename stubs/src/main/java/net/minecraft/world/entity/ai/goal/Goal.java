// Stand-in for Minecraft 1.20.1's Goal: only what neonsentrykeeper calls.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
    EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);
    int priority;
    boolean running;

    public abstract boolean m_8036_();
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() {}
    public void m_8041_() {}
    public void m_8037_() {}
    public boolean m_183429_() { return false; }
    public void m_7021_(EnumSet<Goal.Flag> flags) { this.flags = EnumSet.copyOf(flags); }

    public enum Flag {
        MOVE, LOOK, JUMP, TARGET;
    }
}
