/*
 * Listens on the event bus for this mod id and, whenever commands are registered, passes the
 * dispatcher to SteelholdCommands so the /steelhold tree is added.
 */
package com.talletra.steelhold.command;

import com.talletra.steelhold.Steelhold;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = Steelhold.MODID)
public class CommandEvents {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {

        SteelholdCommands.register(event.getDispatcher());

    }

}
