// Stand-in for Forge 47: NetworkHooks.openScreen, both sides in one: the server menu, then the client's menu and screen.
package net.minecraftforge.network;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {
    /**
     * No side check and no packet: the client menu and screen are built right here and rendered
     * once into text. Forge sends the data to the client, which builds them there.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, BlockPos pos) {
        player.closeMenu();
        int id = player.nextMenuId();
        AbstractContainerMenu menu = provider.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeBlockPos(pos);
        AbstractContainerMenu clientMenu = menu.getType().create(id, player.m_150109_(), buf);
        Screen screen = MenuScreens.create(clientMenu, player.m_150109_(), provider.m_5446_());
        player.screen = screen;
        if (!(screen instanceof AbstractContainerScreen<?> s)) {
            player.m_9236_().out.accept("[" + player.getName() + " screen] none for \"" + provider.m_5446_().getString() + "\"");
            return;
        }
        s.init(427, 240);
        GuiGraphics graphics = new GuiGraphics();
        s.m_88315_(graphics, 0, 0, 0f);
        player.m_9236_().out.accept("[" + player.getName() + " screen] " + s.describe());
        for (String blit : graphics.blits) player.m_9236_().out.accept("[" + player.getName() + " screen] draws " + blit);
    }
}
