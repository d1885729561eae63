// Stand-in for Minecraft 1.20.1: Tag.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
