// Stand-in for Minecraft 1.20.1: TieredItem (pickaxes and swords).
package net.minecraft.world.item;

import net.minecraftforge.common.ToolAction;

public class TieredItem extends Item {
    private final Tier tier;
    private final ToolAction action;

    /** action is what the tool can do (PICKAXE_DIG for a pickaxe), or null. */
    public TieredItem(Tier tier, ToolAction action, Item.Properties properties) {
        super(properties);
        this.tier = tier;
        this.action = action;
    }

    public Tier m_43314_() { return tier; }

    @Override
    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) { return toolAction == action; }
}
