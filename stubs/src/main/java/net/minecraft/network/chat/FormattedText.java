// Stand-in for Minecraft 1.20.1's FormattedText: only what neonsentrykeeper calls.
package net.minecraft.network.chat;

public interface FormattedText {
    String m_6111_();
}
