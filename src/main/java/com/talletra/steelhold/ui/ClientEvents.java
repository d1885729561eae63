package com.talletra.steelhold.ui;

import com.talletra.steelhold.Steelhold;
import com.talletra.steelhold.registry.ModMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Pairs the safe menu with its screen on the client, once client setup runs on the mod bus.
 */
@Mod.EventBusSubscriber(modid = Steelhold.MODID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {

    /**
     * The CLIENT dist keeps this class off dedicated servers, which have no screens.
     * SafeScreen::new must take the menu, the player inventory and the title.
     */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {

        // Registration is queued to run on the main thread after the setup event.
        event.enqueueWork(() -> MenuScreens.register(ModMenus.SAFE_MENU.get(), SafeScreen::new));

    }

}
