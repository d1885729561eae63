// Stand-in for Forge 47: ItemStackHandler, a fixed number of item slots.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler {
    protected List<ItemStack> stacks;

    public ItemStackHandler(int size) {
        stacks = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
    }

    public int getSlots() { return stacks.size(); }
    public ItemStack getStackInSlot(int slot) { return stacks.get(slot); }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    /** "Size" and one compound per non-empty slot, keyed by its index. */
    public CompoundTag serializeNBT() {
        // Forge instead stores the non-empty stacks in an "Items" list whose entries carry a
        // "Slot" number, so the two layouts differ.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("Size", stacks.size());
        for (int i = 0; i < stacks.size(); i++) {
            if (!stacks.get(i).m_41619_()) tag.m_128365_(String.valueOf(i), stacks.get(i).save());
        }
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        if (tag.m_128441_("Size")) stacks = new ArrayList<>(Collections.nCopies(tag.m_128451_("Size"), ItemStack.f_41583_));
        for (int i = 0; i < stacks.size(); i++) {
            if (tag.m_128441_(String.valueOf(i))) stacks.set(i, ItemStack.of(tag.m_128469_(String.valueOf(i))));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
