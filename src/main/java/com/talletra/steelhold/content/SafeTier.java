/*
 * Lists five safe tiers, each with a default slot count, hardness and resistance.
 */
package com.talletra.steelhold.content;

public enum SafeTier {
    BASIC(9, 8f, 20f),
    REINFORCED(18, 12f, 40f),
    STEELHOLD(27, 16f, 60f),
    VAULT(36, 22f, 90f),
    BANK(54, 28f, 120f);

    public final int slots;
    public final float hardness;
    public final float resistance;

    SafeTier(int slots, float hardness, float resistance) {
        this.slots = slots;
        this.hardness = hardness;
        this.resistance = resistance;
    }

    /**
     * Integer division; every listed count is a multiple of 9, so BANK's 54 gives 6 rows.
     */
    public int rows() { return slots / 9; }
}
