// Stand-in for Forge 47: RegisterEvent, posted once for each registry.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;

public class RegisterEvent {
    public final Registry<?> registry;

    public RegisterEvent(Registry<?> registry) {
        this.registry = registry;
    }
}
