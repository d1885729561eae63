// Stand-in for Minecraft 1.20.1: Inventory, 36 main slots (0-8 the hotbar) and the offhand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.f_41583_));
    public final List<ItemStack> f_35976_ = new ArrayList<>(Collections.nCopies(1, ItemStack.f_41583_));
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    @Override public ItemStack getItem(int index) { return f_35974_.get(index); }
    @Override public void setItem(int index, ItemStack stack) { f_35974_.set(index, stack); }

    /** Merges into equal stacks, then empty slots; false when not all of it fits. */
    public boolean m_36054_(ItemStack stack) {
        // Scans from slot 0 and ignores creative mode, unlike Minecraft, which tries the selected
        // slot first and splits stacks by max size.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack in = f_35974_.get(i);
                if (pass == 0 && !in.m_41619_() && ItemStack.isSameItemSameTags(in, stack)) {
                    int move = Math.min(stack.getCount(), in.getMaxStackSize() - in.getCount());
                    in.grow(move);
                    stack.shrink(move);
                } else if (pass == 1 && in.m_41619_()) {
                    f_35974_.set(i, stack.m_41777_());
                    stack.setCount(0);
                }
            }
        }
        return stack.m_41619_();
    }
}
