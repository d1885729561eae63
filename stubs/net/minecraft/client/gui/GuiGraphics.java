// Stand-in for Minecraft 1.20.1: GuiGraphics; draws nothing, records each blit.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> blits = new ArrayList<>();

    /**
     * Records a text line per blit and draws nothing; Minecraft renders the texture region.
     */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        blits.add(texture + " at " + x + "," + y + " from " + u + "," + v + " size " + width + "x" + height);
    }
}
