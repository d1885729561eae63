/*
 * Draws the safe menu on the client using the vanilla 54-slot chest texture. It sizes the panel
 * from the menu's row count and builds the background from the texture's top and bottom sections.
 */
package com.talletra.steelhold.ui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client-side screen for safes.
 * Matches vanilla generic_54 background texture.
 */
public class SafeScreen extends AbstractContainerScreen<SafeMenu> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    private final int rows;

    public SafeScreen(SafeMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.rows = menu.getRows();
        this.f_97726_ = 176;
        // For 3 rows the height is 114 + 54 = 168, and the inventory label sits 94 up from the
        // bottom, at 74.
        this.f_97727_ = 114 + rows * 18;
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics gfx, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;

        // Top portion (titlebar + container slots)
        gfx.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, rows * 18 + 17);
        // Bottom portion (player inventory)
        gfx.m_280218_(TEXTURE, x, y + rows * 18 + 17, 0, 126, this.f_97726_, 96);
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(gfx);
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
        this.m_280072_(gfx, mouseX, mouseY);
    }
}
