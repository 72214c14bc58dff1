// Stand-in for Minecraft 1.20.1's Component: only what neonsentrykeeper calls.
package net.minecraft.network.chat;


public interface Component extends net.minecraft.network.chat.FormattedText {
    static MutableComponent m_237110_(String a0, Object... a1) { return null;}
    static MutableComponent m_237113_(String a0) { return null;}
    static MutableComponent m_237115_(String a0) { return null;}
    static MutableComponent m_237119_() { return null;}
}
