// Stand-in for Forge 47: ForgeCapabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.items.ItemStackHandler;

public class ForgeCapabilities {
    /**
     * Typed with ItemStackHandler here; Forge's uses IItemHandler.
     */
    public static final Capability<ItemStackHandler> ITEM_HANDLER = new Capability<>("item_handler");
}
