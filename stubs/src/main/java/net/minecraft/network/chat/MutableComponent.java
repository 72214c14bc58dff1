// Stand-in for Minecraft 1.20.1's MutableComponent: only what neonsentrykeeper calls.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class MutableComponent implements net.minecraft.network.chat.Component {
    public MutableComponent() {}
    public MutableComponent m_130940_(ChatFormatting a0) { return null;}
    public MutableComponent m_7220_(Component a0) { return null;}
}
