// Stand-in for Minecraft 1.20.1's ListTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends CollectionTag<Tag> {
    private final List<Tag> list = new ArrayList<>();

    public byte m_7060_() { return 9; }
    public Tag get(int i) { return list.get(i); }
    /**
     * Mixed tag types are accepted here; Minecraft's list throws on a tag whose type differs from
     * its elements'.
     */
    public Tag set(int i, Tag tag) { return list.set(i, tag); }
    public void add(int i, Tag tag) { list.add(i, tag); }
    public Tag remove(int i) { return list.remove(i); }
    public int size() { return list.size(); }
    public float m_128775_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof FloatTag t ? t.value() : 0; }
    public double m_128772_(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof DoubleTag t ? t.value() : 0; }
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag tag : list) copy.list.add(tag.m_6426_());
        return copy;
    }
}
