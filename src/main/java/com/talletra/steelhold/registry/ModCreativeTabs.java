/*
 * Registers one creative tab. Its title comes from the "itemGroup.steelhold" translation key, its
 * icon is the basic safe, and it lists the five safes in tier order followed by the safe key.
 * register attaches it to the mod event bus.
 */
package com.talletra.steelhold.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * Creative mode tab registration.
 */
public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, "steelhold");

    public static final RegistryObject<CreativeModeTab> STEELHOLD_TAB = TABS.register("steelhold_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.steelhold"))
                    .m_257737_(() -> new ItemStack(ModBlocks.BASIC_SAFE.get()))
                    .m_257501_((params, output) -> {
                        // This lambda runs when the tab's contents are built, after registration,
                        // so the get() calls resolve; entries appear in the order they are added
                        // here.
                        output.m_246326_(ModBlocks.BASIC_SAFE.get().m_5456_());
                        output.m_246326_(ModBlocks.REINFORCED_SAFE.get().m_5456_());
                        output.m_246326_(ModBlocks.STEELHOLD_SAFE.get().m_5456_());
                        output.m_246326_(ModBlocks.VAULT_SAFE.get().m_5456_());
                        output.m_246326_(ModBlocks.BANK_SAFE.get().m_5456_());
                        output.m_246326_(ModBlocks.SAFE_KEY.get());
                    })
                    .m_257652_());

    public static void register(IEventBus eventBus) {
        TABS.register(eventBus);
    }
}
