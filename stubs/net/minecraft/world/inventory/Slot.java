// Stand-in for Minecraft 1.20.1: Slot.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Container container;
    private final int index;
    public final int x, y;

    public Slot(Container container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public boolean m_6657_() { return !m_7993_().m_41619_(); }
    public ItemStack m_7993_() { return container.getItem(index); }
    public void m_5852_(ItemStack stack) { container.setItem(index, stack); }
    /**
     * Empty here; Minecraft's Slot passes setChanged on to its container.
     */
    public void m_6654_() {
    }
}
