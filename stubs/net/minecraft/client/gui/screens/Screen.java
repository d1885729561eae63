// Stand-in for Minecraft 1.20.1: Screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected int f_96543_, f_96544_;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(int width, int height) {
        f_96543_ = width;
        f_96544_ = height;
    }

    public void m_280273_(GuiGraphics graphics) {
    }

    /**
     * Minecraft's Screen draws its widgets here, but this stub draws nothing.
     */
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
