/*
 * Decides whether a player may open a safe by reading the owner and safe id from the block entity
 * and matching them against keys the player carries.
 */
package com.talletra.steelhold.content;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SafeAccess {

    /**
     * Returns false when pos holds no SafeBlockEntity and true for an unowned safe. Any other
     * player needs a SafeKeyItem in f_35974_ or f_35976_ whose id equals this safe's id.
     */
    public static boolean canOpen(Level level, BlockPos pos, Player player) {
        if (!(level.m_7702_(pos) instanceof SafeBlockEntity be)) return false;

        UUID owner = be.getOwner();
        if (owner == null) return true;

        // Owner can always open
        if (player.m_20148_().equals(owner)) return true;

        // Otherwise must carry an authorized key for THIS safe
        UUID safeId = be.getSafeId();

        // check inventory
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof SafeKeyItem) {
                UUID keyId = SafeKeyItem.getSafeId(stack);
                if (safeId.equals(keyId)) return true;
            }
        }

        // check offhand too
        for (ItemStack stack : player.m_150109_().f_35976_) {
            if (stack.m_41720_() instanceof SafeKeyItem) {
                UUID keyId = SafeKeyItem.getSafeId(stack);
                if (safeId.equals(keyId)) return true;
            }
        }

        return false;
    }
}
