// Stand-in for Minecraft 1.20.1: ItemStack.
package net.minecraft.world.item;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item.m_5456_(), 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /**
     * Gives null for an empty stack, where Minecraft gives air.
     */
    public Item m_41720_() { return m_41619_() ? null : item; }
    public boolean m_41619_() { return item == null || count <= 0; }
    public int getCount() { return m_41619_() ? 0 : count; }
    public int getMaxStackSize() { return item == null ? 64 : item.getMaxStackSize(); }

    public void setCount(int n) {
        if (this != f_41583_) count = n;
    }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }

    public ItemStack split(int n) {
        ItemStack part = m_41777_();
        part.count = Math.min(n, getCount());
        shrink(part.count);
        return part;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean m_41782_() { return tag != null; }
    public CompoundTag m_41783_() { return tag; }
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    public ItemStack m_41714_(Component name) {
        CompoundTag display = new CompoundTag();
        // Stores plain text, where Minecraft stores the name as JSON text; getHoverName reads it
        // back as is.
        display.m_128359_("Name", name.getString());
        m_41784_().m_128365_("display", display);
        return this;
    }

    public String getHoverName() {
        if (tag != null && tag.m_128469_("display").m_128441_("Name")) return tag.m_128469_("display").m_128461_("Name");
        return Component.m_237115_(item.getDescriptionId()).getString();
    }

    public boolean canPerformAction(ToolAction action) {
        return !m_41619_() && item.canPerformAction(this, action);
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", ForgeRegistries.ITEMS.getKey(item).toString());
        // Written as an int; Minecraft writes Count as a byte.
        t.m_128405_("Count", count);
        if (tag != null) t.m_128365_("tag", tag.copy());
        return t;
    }

    public static ItemStack of(CompoundTag t) {
        ItemStack stack = new ItemStack(ForgeRegistries.ITEMS.get(ResourceLocation.parse(t.m_128461_("id"))), t.m_128451_("Count"));
        if (t.m_128441_("tag")) stack.tag = t.m_128469_("tag").copy();
        return stack;
    }

    @Override public String toString() { return m_41619_() ? "empty" : count + " " + getHoverName(); }
}
