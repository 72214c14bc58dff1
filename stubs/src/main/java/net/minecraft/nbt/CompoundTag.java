// Stand-in for Minecraft 1.20.1's CompoundTag: only what neonsentrykeeper calls.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    public byte m_7060_() { return 10; }
    public Set<String> m_128431_() { return tags.keySet(); }
    public Tag m_128423_(String key) { return tags.get(key); }
    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public void m_128344_(String key, byte value) { tags.put(key, new ByteTag(value)); }
    public void m_128379_(String key, boolean value) { m_128344_(key, (byte) (value ? 1 : 0)); }
    public void m_128405_(String key, int value) { tags.put(key, new IntTag(value)); }
    public void m_128350_(String key, float value) { tags.put(key, new FloatTag(value)); }
    /**
     * A null value is stored as is here, while the game's string tag rejects null with an
     * exception.
     */
    public void m_128359_(String key, String value) { tags.put(key, new StringTag(value)); }
    public void m_128362_(String key, UUID value) { tags.put(key, NbtUtils.m_129226_(value)); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public boolean m_128403_(String key) { return tags.get(key) instanceof IntArrayTag a && a.size() == 4; }
    public boolean m_128425_(String key, int type) {
        Tag tag = tags.get(key);
        int id = tag == null ? 0 : tag.m_7060_();
        return id == type || type == 99 && id >= 1 && id <= 6;
    }
    private Number number(String key) { return tags.get(key) instanceof NumericTag n ? n.m_8103_() : 0; }
    public byte m_128445_(String key) { return number(key).byteValue(); }
    public int m_128451_(String key) { return number(key).intValue(); }
    public float m_128457_(String key) { return number(key).floatValue(); }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.get(0).m_7060_() == type) ? l : new ListTag();
    }
    public void m_128473_(String key) { tags.remove(key); }
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v.m_6426_()));
        return copy;
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
}
