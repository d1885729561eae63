/*
 * Registers the five safe blocks, a BlockItem for each, and the safe key in two deferred registers
 * for the steelhold namespace. Each safe goes through a helper that picks its block class and
 * gives the tier's hardness and resistance to shared properties. registerBlock then pairs the
 * block with an item of the same name. register must be called with the mod event bus so both
 * registers take part in registry setup.
 */
package com.talletra.steelhold.registry;

import com.talletra.steelhold.content.BankMegaSafeBlock;
import com.talletra.steelhold.content.SafeBlock;
import com.talletra.steelhold.content.SafeKeyItem;
import com.talletra.steelhold.content.SafeTier;
import com.talletra.steelhold.content.TallSafeBlock;

import java.util.function.Supplier;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Block and item registration for all safes.
 */
public class ModBlocks {

    /**
     * BLOCKS and ITEMS must stay above the safe fields, because static fields initialise in source
     * order and the safe fields register into these two.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "steelhold");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "steelhold");

    /**
     * The basic, reinforced and steelhold tiers use SafeBlock, while vault uses TallSafeBlock and
     * bank uses BankMegaSafeBlock.
     */
    public static final RegistryObject<Block> BASIC_SAFE = registerSafe("basic_safe", SafeTier.BASIC);
    public static final RegistryObject<Block> REINFORCED_SAFE = registerSafe("reinforced_safe", SafeTier.REINFORCED);
    public static final RegistryObject<Block> STEELHOLD_SAFE = registerSafe("steelhold_safe", SafeTier.STEELHOLD);
    public static final RegistryObject<Block> VAULT_SAFE = registerTallSafe("vault_safe", SafeTier.VAULT);
    public static final RegistryObject<Block> BANK_SAFE = registerBankSafe("bank_safe", SafeTier.BANK);

    /**
     * The key registers straight into ITEMS rather than through registerBlock, since it has no
     * block.
     */
    public static final RegistryObject<Item> SAFE_KEY = ITEMS.register("safe_key",
            () -> new SafeKeyItem(new Item.Properties().m_41487_(1)));

    /**
     * This helper and the two below differ only in the block class they create; the material
     * settings and the tier's hardness/resistance pair are the same.
     */
    private static RegistryObject<Block> registerSafe(String name, SafeTier tier) {
        return registerBlock(name, () -> new SafeBlock(tier,
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283906_)
                        .m_60918_(SoundType.f_56749_)
                        .m_60913_(tier.hardness, tier.resistance)
                        .m_60999_()));
    }

    private static RegistryObject<Block> registerTallSafe(String name, SafeTier tier) {
        return registerBlock(name, () -> new TallSafeBlock(tier,
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283906_)
                        .m_60918_(SoundType.f_56749_)
                        .m_60913_(tier.hardness, tier.resistance)
                        .m_60999_()));
    }

    private static RegistryObject<Block> registerBankSafe(String name, SafeTier tier) {
        return registerBlock(name, () -> new BankMegaSafeBlock(tier,
                BlockBehaviour.Properties.m_284310_()
                        .m_284180_(MapColor.f_283906_)
                        .m_60918_(SoundType.f_56749_)
                        .m_60913_(tier.hardness, tier.resistance)
                        .m_60999_()));
    }

    /**
     * The item supplier calls regBlock.get() lazily, so the block must already be registered;
     * Forge registers blocks before items. Both entries share one name, so "vault_safe" yields
     * steelhold:vault_safe as both a block and an item.
     */
    private static <T extends Block> RegistryObject<T> registerBlock(String name,
                                                                     Supplier<T> block) {
        RegistryObject<T> regBlock = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(regBlock.get(), new Item.Properties()));
        return regBlock;
    }

    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
        ITEMS.register(eventBus);
    }
}
