/*
 * Registers three sound events (open, close and locked), each named and located at steelhold:<id>,
 * and attaches them to the mod event bus.
 */
package com.talletra.steelhold.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Sound event registration.
 */
public class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "steelhold");

    public static final RegistryObject<SoundEvent> SAFE_OPEN = register("safe_open");
    public static final RegistryObject<SoundEvent> SAFE_CLOSE = register("safe_close");
    public static final RegistryObject<SoundEvent> SAFE_LOCKED = register("safe_locked");

    /**
     * Overloads the public register by parameter type, and the static fields above use this String
     * form. The same id becomes both the registry name and the sound's location.
     */
    private static RegistryObject<SoundEvent> register(String id) {
        return SOUND_EVENTS.register(id,
                () -> SoundEvent.m_262824_(new ResourceLocation("steelhold", id)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
