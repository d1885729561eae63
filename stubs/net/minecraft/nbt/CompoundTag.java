// Stand-in for Minecraft 1.20.1: CompoundTag, a map of named values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128362_(String key, UUID id) { values.put(key, id); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return (UUID) values.get(key); }
    public void m_128359_(String key, String s) { values.put(key, s); }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128365_(String key, Tag tag) { values.put(key, tag); }
    public void m_128405_(String key, int i) { values.put(key, i); }
    /**
     * Gives 0 unless the value was put as an int. Minecraft's getInt also reads other numeric
     * tags, such as a byte or a long.
     */
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public Map<String, Object> values() { return values; }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
