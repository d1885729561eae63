/*
 * Creates an item deferred register for the steelhold namespace, separate from the one in
 * ModBlocks, and attaches it to the mod event bus in register.
 */
package com.talletra.steelhold.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Item registration.
 */
public class ModItems {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "steelhold");

    public static void register(IEventBus eventBus) {
        ITEMS.register(eventBus);
    }
}
