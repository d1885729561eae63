// Stand-in for Forge 47: RegistryObject, filled by its registry's event.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {
    private final ResourceLocation id;
    T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    public T get() {
        // Throws IllegalStateException while unset, unlike Forge, whose get throws
        // NullPointerException.
        if (value == null) throw new IllegalStateException("Registry object not registered yet: " + id);
        return value;
    }
}
