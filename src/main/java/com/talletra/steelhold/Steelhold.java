/*
 * Entry point of the mod, built when the mod loads under MODID. The constructor first registers
 * the common config spec, then hands the mod event bus to each registry class in turn so that each
 * can register its entries.
 */
package com.talletra.steelhold;

import com.talletra.steelhold.config.SteelholdConfig;
import com.talletra.steelhold.registry.ModBlockEntities;
import com.talletra.steelhold.registry.ModBlocks;
import com.talletra.steelhold.registry.ModCreativeTabs;
import com.talletra.steelhold.registry.ModItems;
import com.talletra.steelhold.registry.ModMenus;
import com.talletra.steelhold.registry.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(Steelhold.MODID)
public class Steelhold {

    /**
     * Shared mod id, also used by CommandEvents to subscribe to this mod's events.
     */
    public static final String MODID = "steelhold";

    public Steelhold() {

        ModLoadingContext.get().registerConfig(
                ModConfig.Type.COMMON,
                SteelholdConfig.COMMON_SPEC
        );


        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();

        ModBlocks.register(bus);

        ModItems.register(bus);

        ModBlockEntities.register(bus);
        ModMenus.register(bus);
        ModCreativeTabs.register(bus);
        ModSounds.register(bus);

    }
}
