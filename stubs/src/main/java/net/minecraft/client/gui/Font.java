// Stand-in for Minecraft 1.20.1's Font: only what neonsentrykeeper calls.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public Font() {}
    public int f_92710_;
    public int m_92852_(FormattedText a0) { return 0;}
    public int m_92895_(String a0) { return 0;}
}
