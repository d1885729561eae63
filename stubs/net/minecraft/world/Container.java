// Stand-in for Minecraft 1.20.1: Container, numbered item slots.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * Only get and set here; Minecraft's Container declares many more methods.
 */
public interface Container {
    ItemStack getItem(int index);

    void setItem(int index, ItemStack stack);
}
