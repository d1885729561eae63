// Stand-in for Minecraft 1.20.1: ServerPlayer, with the client screen it has open.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public Screen screen;
    private int nextMenuId;

    public ServerPlayer(ServerLevel level, GameProfile profile, boolean creative) {
        super(level, profile, creative);
    }

    public int nextMenuId() { return nextMenuId = nextMenuId % 100 + 1; }

    /** Closes the open menu: its removed() runs and the client screen goes. */
    public void closeMenu() {
        AbstractContainerMenu menu = f_36096_;
        f_36096_ = null;
        screen = null;
        if (menu != null) menu.m_6877_(this);
    }

    public void say(String kind, Component message) {
        m_9236_().out.accept("[" + getName() + " " + kind + "] " + message.getString());
    }
}
