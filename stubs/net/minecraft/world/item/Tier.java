// Stand-in for Minecraft 1.20.1: Tier.
package net.minecraft.world.item;

public interface Tier {
    int m_6604_();

    float getSpeed();
}
