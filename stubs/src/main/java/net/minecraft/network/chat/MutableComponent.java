// Stand-in for Minecraft 1.20.1's MutableComponent: only what neonsentrykeeper calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;
    public final List<Component> siblings = new ArrayList<>();
    public final List<ChatFormatting> formats = new ArrayList<>();

    MutableComponent(String text, String key, Object... args) { this.text = text; this.key = key; this.args = args; }
    public MutableComponent m_130940_(ChatFormatting format) { formats.add(format); return this; }
    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; }
    public String m_6111_() {
        // Uses String.format, which can throw on mismatched arguments; the game parses only
        // %s-style placeholders itself.
        StringBuilder s = new StringBuilder(key == null ? text : String.format(Language.m_128107_().m_6834_(key),
                Arrays.stream(args).map(a -> a instanceof Component c ? c.m_6111_() : a).toArray()));
        for (Component c : siblings) s.append(c.m_6111_());
        return s.toString();
    }
}
