// Stand-in for Forge 47: FMLJavaModLoadingContext, the loading mod's event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modBus;

    private FMLJavaModLoadingContext(IEventBus modBus) {
        this.modBus = modBus;
    }

    public static FMLJavaModLoadingContext get() { return current; }

    public static void begin(IEventBus modBus) { current = new FMLJavaModLoadingContext(modBus); }

    public IEventBus getModEventBus() { return modBus; }
}
