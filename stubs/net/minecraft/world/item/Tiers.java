// Stand-in for Minecraft 1.20.1: Tiers, the tool tiers with their level and digging speed.
package net.minecraft.world.item;

public enum Tiers implements Tier {
    WOOD(0, 2), STONE(1, 4), IRON(2, 6), DIAMOND(3, 8), GOLD(0, 12), NETHERITE(4, 9);

    private final int level;
    private final float speed;

    Tiers(int level, float speed) {
        this.level = level;
        this.speed = speed;
    }

    @Override public int m_6604_() { return level; }
    @Override public float getSpeed() { return speed; }
}
