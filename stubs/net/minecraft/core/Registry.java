// Stand-in for Minecraft 1.20.1: a registry of named entries (blocks, items, ...), filled by the host.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final String name;
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public Registry(String name) {
        this.name = name;
    }

    public void register(ResourceLocation key, T value) {
        // A repeated key replaces the entry here, where Minecraft's registries reject duplicates,
        // and the replaced value still maps back to that key.
        byKey.put(key, value);
        keys.put(value, key);
    }

    public void clear() {
        byKey.clear();
        keys.clear();
    }

    public T get(ResourceLocation key) { return byKey.get(key); }
    public ResourceLocation getKey(T value) { return keys.get(value); }
    public Map<ResourceLocation, T> entries() { return byKey; }
    @Override public String toString() { return name; }
}
