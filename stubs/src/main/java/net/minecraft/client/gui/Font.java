// Stand-in for Minecraft 1.20.1's Font: only what neonsentrykeeper calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int f_92710_ = 9;

    /**
     * Every character is 6 wide; Minecraft measures each glyph.
     */
    public int m_92895_(String text) { return text.length() * 6; }
    public int m_92852_(FormattedText text) { return m_92895_(text.m_6111_()); }
}
