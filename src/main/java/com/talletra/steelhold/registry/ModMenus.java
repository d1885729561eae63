/*
 * Registers the safe menu type and attaches its deferred register to the mod event bus.
 */
package com.talletra.steelhold.registry;

import com.talletra.steelhold.ui.SafeMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Menu type registration.
 */
public class ModMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "steelhold");

    /**
     * Built with IForgeMenuType, so the client creates its SafeMenu through fromNetwork, which
     * reads the safe's position from extra data in the opening packet.
     */
    public static final RegistryObject<MenuType<SafeMenu>> SAFE_MENU =
            MENUS.register("safe_menu", () -> IForgeMenuType.create(SafeMenu::fromNetwork));

    public static void register(IEventBus eventBus) {
        MENUS.register(eventBus);
    }
}
