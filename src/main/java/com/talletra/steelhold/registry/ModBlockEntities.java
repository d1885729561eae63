/*
 * Registers a single block entity type, "safe", under the steelhold namespace, and all five safe
 * blocks share it. register attaches the deferred register to the mod event bus, so the type is
 * created during registry setup.
 */
package com.talletra.steelhold.registry;

import com.talletra.steelhold.content.SafeBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block entity type registration.
 */
public class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "steelhold");

    /**
     * The supplier calls get() on each safe block, so it only works once blocks are registered.
     * Forge registers blocks before block entity types.
     */
    public static final RegistryObject<BlockEntityType<SafeBlockEntity>> SAFE_BE =
            BLOCK_ENTITIES.register("safe", () -> BlockEntityType.Builder.m_155273_(
                    SafeBlockEntity::new,
                    ModBlocks.BASIC_SAFE.get(),
                    ModBlocks.REINFORCED_SAFE.get(),
                    ModBlocks.STEELHOLD_SAFE.get(),
                    ModBlocks.VAULT_SAFE.get(),
                    ModBlocks.BANK_SAFE.get()
            ).m_58966_(null));

    public static void register(IEventBus eventBus) {
        BLOCK_ENTITIES.register(eventBus);
    }
}
