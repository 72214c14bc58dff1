// Stand-in for Minecraft 1.20.1's Language: only what neonsentrykeeper calls.
package net.minecraft.locale;


public abstract class Language {
    public Language() {}
    public static Language m_128107_() { return null;}
    public boolean m_6722_(String a0) { return false;}
}
