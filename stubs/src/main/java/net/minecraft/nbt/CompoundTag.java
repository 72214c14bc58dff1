// Stand-in for Minecraft 1.20.1's CompoundTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

import java.util.UUID;

public class CompoundTag implements net.minecraft.nbt.Tag {
    public CompoundTag() {}
    public UUID m_128342_(String a0) { return null;}
    public void m_128344_(String a0, byte a1) {}
    public void m_128350_(String a0, float a1) {}
    public void m_128359_(String a0, String a1) {}
    public void m_128362_(String a0, UUID a1) {}
    public Tag m_128365_(String a0, Tag a1) { return null;}
    public void m_128379_(String a0, boolean a1) {}
    public boolean m_128403_(String a0) { return false;}
    public void m_128405_(String a0, int a1) {}
    public boolean m_128425_(String a0, int a1) { return false;}
    public ListTag m_128437_(String a0, int a1) { return null;}
    public boolean m_128441_(String a0) { return false;}
    public byte m_128445_(String a0) { return 0;}
    public int m_128451_(String a0) { return 0;}
    public float m_128457_(String a0) { return 0f;}
    public String m_128461_(String a0) { return null;}
    public CompoundTag m_128469_(String a0) { return null;}
    public boolean m_128471_(String a0) { return false;}
    public void m_128473_(String a0) {}
    public CompoundTag m_6426_() { return null;}
}
