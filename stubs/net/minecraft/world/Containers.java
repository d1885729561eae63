// Stand-in for Minecraft 1.20.1: Containers.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        // Minecraft instead splits the stack into several scattered item drops.
        level.dropItem(x, y, z, stack.m_41777_());
        stack.setCount(0);
    }
}
