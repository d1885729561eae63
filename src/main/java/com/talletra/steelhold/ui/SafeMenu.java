/*
 * Lays out a safe's container menu: rows of nine slots backed by the block entity's item handler,
 * then 27 player inventory slots and 9 hotbar slots. The server builds it from a SafeBlockEntity,
 * and the client builds it through fromNetwork from a position in the packet. Shift-clicks move
 * stacks between the safe range and the player range. When the last menu on a position closes, the
 * block's OPEN property is cleared and the close sound plays.
 */
package com.talletra.steelhold.ui;

import com.talletra.steelhold.content.SafeBlock;
import com.talletra.steelhold.content.SafeBlockEntity;
import com.talletra.steelhold.registry.ModMenus;
import com.talletra.steelhold.registry.ModSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Container menu for safes.
 * Layout: container slots on top, player inventory below.
 */
public class SafeMenu extends AbstractContainerMenu {

    private final SafeBlockEntity safe;
    private final int rows;
    /**
     * Kept so the close logic can match other players' menus by position.
     */
    private final BlockPos blockPos;

    public SafeMenu(int id, Inventory playerInv, SafeBlockEntity safe) {
        super(ModMenus.SAFE_MENU.get(), id);
        this.safe = safe;
        this.rows = safe.getRows();
        this.blockPos = safe.m_58899_();

        // With rows = 3, safe slots sit at y 18, 36 and 54, playerInvY is 31 + 54 = 85 and the
        // hotbar is at 85 + 58 = 143; every column sits at x = 8 + col * 18.
        int yOffset = 18;

        // Container slots
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < 9; col++) {
                int index = col + row * 9;
                this.m_38897_(new SlotItemHandler(safe.getItems(), index, 8 + col * 18, yOffset + row * 18));
            }
        }

        // Player inventory
        int playerInvY = 31 + rows * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // The handler index is offset by 9 because player indices 0 to 8 are the hotbar,
                // which is added last below.
                this.m_38897_(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, playerInvY + row * 18));
            }
        }

        // Player hotbar
        int hotbarY = playerInvY + 58;
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(playerInv, col, 8 + col * 18, hotbarY));
        }
    }

    /**
     * Factory for client-side creation from network packet.
     */
    public static SafeMenu fromNetwork(int id, Inventory playerInv, FriendlyByteBuf buf) {
        BlockPos pos = buf.m_130135_();
        Level level = playerInv.f_35978_.m_9236_();
        // The buffer must begin with a block position, and any block entity other than a
        // SafeBlockEntity at that position is an error.
        if (level.m_7702_(pos) instanceof SafeBlockEntity be) {
            return new SafeMenu(id, playerInv, be);
        }
        throw new IllegalStateException("Steelhold: Missing SafeBlockEntity at " + pos);
    }

    @Override
    public boolean m_6875_(Player player) {
        // Returns false once the safe has no level or a different block entity holds its position;
        // otherwise the player's value against the block centre must not exceed 64.
        if (safe.m_58904_() == null) return false;
        if (safe.m_58904_().m_7702_(safe.m_58899_()) != safe) return false;
        return player.m_20275_(safe.m_58899_().m_123341_() + 0.5,
                safe.m_58899_().m_123342_() + 0.5,
                safe.m_58899_().m_123343_() + 0.5) <= 64.0;
    }

    public int getRows() {
        return rows;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack empty = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) return empty;

        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();

        // With rows = 3, menu slots 0 to 26 are the safe and 27 to 62 are the player, so a safe
        // stack is offered to 27 to 62 and a player stack to 0 to 26.
        int safeSlots = rows * 9;

        if (index < safeSlots) {
            // From container to player
            if (!this.m_38903_(stack, safeSlots, this.f_38839_.size(), true)) {
                return empty;
            }
        } else {
            // From player to container
            if (!this.m_38903_(stack, 0, safeSlots, false)) {
                return empty;
            }
        }

        // The merge shrinks stack in place, so an emptied slot is cleared and any other slot is
        // marked changed; the pre-move copy is returned.
        if (stack.m_41619_()) {
            slot.m_5852_(empty);
        } else {
            slot.m_6654_();
        }

        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Close the safe and play the close sound when the last player's menu on it closes
        if (!player.m_9236_().f_46443_) {
            Level level = player.m_9236_();
            // Another player still viewing a SafeMenu at this position keeps the safe open, so the
            // method returns before touching the block.
            for (Player other : level.m_6907_()) {
                if (other != player && other.f_36096_ instanceof SafeMenu menu && menu.blockPos.equals(blockPos)) return;
            }
            BlockState state = level.m_8055_(blockPos);
            // This guards against the block at blockPos having been replaced by one without OPEN.
            if (state.m_61138_(SafeBlock.OPEN)) {
                level.m_7731_(blockPos, state.m_61124_(SafeBlock.OPEN, false), 3);
                level.m_5594_(null, blockPos, ModSounds.SAFE_CLOSE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
            }
        }
    }
}
