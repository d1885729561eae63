// Stand-in for blaze3d's RenderSystem: nothing is rendered, the texture is only remembered.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static ResourceLocation shaderTexture;

    public static void setShaderTexture(int unit, ResourceLocation texture) {
        // The unit is ignored, so a call for any unit overwrites it.
        shaderTexture = texture;
    }
}
