// Stand-in for Minecraft 1.20.1's Options: only what neonsentrykeeper calls.
package net.minecraft.client;


public class Options {
    public Options() {}
    public OptionInstance<Boolean> m_231818_() { return null;}
}
