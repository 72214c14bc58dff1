// Stand-in for Minecraft 1.20.1's Options: only what neonsentrykeeper calls.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Boolean> entityShadows = new OptionInstance<>(true);

    public OptionInstance<Boolean> m_231818_() { return entityShadows; }
}
