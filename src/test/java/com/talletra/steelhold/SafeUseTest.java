/*
 * Covers what happens between placing a safe and closing its menu. That includes facing, owner and
 * lock id on placement, room checks for the two-block vault and the eight-cell bank, and who may
 * open a safe. It also covers which inventory each part opens, shift-click transfers, the distance
 * limit and the item-handler capability. Tests check the host's printed lines, block state
 * properties, the player's open menu (f_36096_, null when none is open) and the safe block
 * entity's stacks.
 */
package com.talletra.steelhold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talletra.steelhold.content.SafeBlock;
import com.talletra.steelhold.content.SafeBlockEntity;
import com.talletra.steelhold.content.TallSafeBlock;
import com.talletra.steelhold.ui.SafeMenu;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Placing, opening and the menu. */
class SafeUseTest extends HostTest {
    /**
     * Both Steelhold safes share slot 0, so one is left there after placing; the pickaxe sits in
     * slot 1.
     */
    static final String[] SETUP = {"join alice", "join bob", "give alice steelhold:steelhold_safe 2",
        "give alice netherite_pickaxe", "place alice 0 64 2 north", "look alice 0 64 2"};

    /**
     * Counts matching blocks in the box x -3 to 20, y 64 to 66, z -3 to 3, which covers every safe
     * these tests place.
     */
    int countBlocks(String id) {
        int n = 0;
        for (int x = -3; x <= 20; x++)
            for (int y = 64; y <= 66; y++)
                for (int z = -3; z <= 3; z++) if (state(x, y, z).blockId().equals(id)) n++;
        return n;
    }

    @Test
    void eachSafeIsPlacedFacingThePlayerOwnedAndWithALockId() throws Exception {
        start("");
        run("join alice");
        int x = 0;
        for (String safe : LoadingTest.SAFES) {
            // Each given safe lands in slot 0, which the previous placement emptied. Placing
            // toward east must leave FACING at west.
            run("give alice steelhold:" + safe, "place alice " + x + " 64 0 east");
            assertEquals(Direction.WEST, state(x, 64, 0).m_61143_(SafeBlock.FACING), safe);
            assertEquals(player("alice").m_20148_(), safe(x, 64, 0).getOwner(), safe);
            assertTrue(safe(x, 64, 0).m_187482_().m_128403_("SafeId"), safe);
            // A spacing of four keeps the multi-block safes clear of each other.
            x += 4;
        }
        // The vault, fourth in SAFES, went to x 12, so its upper half is at y 65.
        assertEquals(DoubleBlockHalf.UPPER, state(12, 65, 0).m_61143_(TallSafeBlock.HALF));
        assertEquals(2, countBlocks("steelhold:vault_safe"));
        assertEquals(8, countBlocks("steelhold:bank_safe"));
    }

    @Test
    void vaultNeedsRoomAboveAndBankNeedsAllEightCells() throws Exception {
        start("");
        // Stone at 0 65 0 fills the vault's upper cell. Stone at 4 65 1 fills one of the bank's
        // cells (x 4 to 5, y 64 to 65, z 0 to 1, as a later loop shows), so neither placement
        // happens.
        run("join alice", "give alice steelhold:vault_safe", "give alice steelhold:bank_safe",
                "setblock 0 65 0 stone", "place alice 0 64 0 north", "select alice 1",
                "setblock 4 65 1 stone", "place alice 5 64 0 west");
        assertEquals(0, countBlocks("steelhold:vault_safe"));
        assertEquals(0, countBlocks("steelhold:bank_safe"));
        // A refused placement leaves the item in hand, so the bank in slot 1 can be placed again
        // once the cell is clear.
        run("setblock 4 65 1 air", "place alice 5 64 0 west");
        assertEquals(8, countBlocks("steelhold:bank_safe"));
    }

    @Test
    void ownerOpensTheMenuAndTheClientShowsSafeScreen() throws Exception {
        start("");
        run(SETUP);
        String out = run("use alice 0 64 2");
        assertTrue(out.contains("sound steelhold:safe_open at 0 64 2"), out);
        assertTrue(state(0, 64, 2).m_61143_(SafeBlock.OPEN));
        assertEquals(3, ((SafeMenu) player("alice").f_36096_).getRows());
        assertTrue(out.contains("[alice screen] SafeScreen \"Steelhold Safe\": 3 rows, 176x168, inventory label at 74"), out);
        // 71 is three rows of 18 plus 17.
        assertTrue(out.contains("draws minecraft:textures/gui/container/generic_54.png at 125,36 from 0,0 size 176x71"), out);
        // The lower draw starts at 107, just below the 71-pixel upper part that began at 36, and
        // takes 96 pixels from row 126 of the texture.
        assertTrue(out.contains("draws minecraft:textures/gui/container/generic_54.png at 125,107 from 0,126 size 176x96"), out);
    }

    @Test
    void othersNeedAKeyForThisSafeInTheInventoryOrOffhand() throws Exception {
        start("");
        run(SETUP);
        String out = run("use bob 0 64 2");
        assertTrue(out.contains("[bob action bar] \uD83D\uDD12 Locked. Owner: alice \u2014 you need a key."), out);
        assertTrue(out.contains("sound steelhold:safe_locked at 0 64 2"), out);
        assertNull(player("bob").f_36096_);

        // The second safe comes from slot 0. Its key is made and handed over while alice looks at
        // it, so bob ends up holding a key for a different safe.
        run("place alice 3 64 2 north", "look alice 3 64 2", "command alice /steelhold makekey", "hand alice bob",
                "use bob 0 64 2");
        assertNull(player("bob").f_36096_, "a key for another safe");

        // This key goes to bob's slot 1, behind the wrong key in slot 0.
        run("look alice 0 64 2", "command alice /steelhold makekey", "hand alice bob", "use bob 0 64 2");
        assertNotNull(player("bob").f_36096_, "key in the inventory");
        Inventory bob = player("bob").m_150109_();
        // Moves the right key from slot 1 to the offhand, so the only key left in the main
        // inventory is the wrong one.
        bob.f_35976_.set(0, bob.f_35974_.get(1));
        bob.f_35974_.set(1, ItemStack.f_41583_);
        // Closing first means that a non-null menu afterwards comes from this use.
        run("close bob", "use bob 0 64 2");
        assertNotNull(player("bob").f_36096_, "key in the offhand");
    }

    @Test
    void unownedSafeOpensForAnyone() throws Exception {
        start("");
        // setblock places the safe with no player, so it has no owner.
        run("join bob", "setblock 0 64 2 steelhold:basic_safe", "use bob 0 64 2");
        assertNull(safe(0, 64, 2).getOwner());
        assertNotNull(player("bob").f_36096_);
    }

    @Test
    void everyPartOfVaultAndBankOpensTheOneInventory() throws Exception {
        start("");
        run("join alice", "give alice steelhold:vault_safe", "give alice steelhold:bank_safe",
                "place alice 0 64 0 north", "select alice 1", "place alice 5 64 0 west");
        // The vault holds a key and the bank a copy of it, two distinct objects, so assertSame
        // tells which inventory a menu shows.
        ItemStackHandler vault = safe(0, 64, 0).getItems(), bank = safe(5, 64, 0).getItems();
        vault.setStackInSlot(0, new ItemStack(ForgeRegistries.ITEMS.get(LoadingTest.id("safe_key"))));
        bank.setStackInSlot(0, vault.getStackInSlot(0).m_41777_());
        // Opening through the vault's upper half must show the vault's stack itself, not a copy.
        run("use alice 0 65 0");
        assertSame(vault.getStackInSlot(0), player("alice").f_36096_.f_38839_.get(0).m_7993_());
        // Visits all eight cells of the bank: x 4 to 5, y 64 to 65, z 0 to 1.
        for (int x = 4; x <= 5; x++)
            for (int y = 64; y <= 65; y++)
                for (int z = 0; z <= 1; z++) {
                    run("close alice", "use alice " + x + " " + y + " " + z);
                    assertSame(bank.getStackInSlot(0), player("alice").f_36096_.f_38839_.get(0).m_7993_());
                }
    }

    @Test
    void shiftClickMovesStacksBothWaysAndClosingResetsOpen() throws Exception {
        start("");
        run(SETUP);
        // The diamonds land in hotbar slot 2, and menu slot 56 reaches them, as the check on
        // player slot 2 below confirms.
        run("give alice diamond 5", "use alice 0 64 2", "shift alice 56");
        SafeBlockEntity be = safe(0, 64, 2);
        assertEquals("5 Diamond", be.getItems().getStackInSlot(0).toString());
        assertTrue(player("alice").m_150109_().f_35974_.get(2).m_41619_());
        // Menu slot 0 is the safe's first slot, so this sends its stack back to the player.
        run("shift alice 0");
        assertTrue(be.getItems().getStackInSlot(0).m_41619_());
        // The stack comes back to slot 8, not to slot 2 where it started.
        assertEquals("5 Diamond", player("alice").m_150109_().f_35974_.get(8).toString());
        String out = run("close alice");
        assertFalse(state(0, 64, 2).m_61143_(SafeBlock.OPEN));
        assertTrue(out.contains("sound steelhold:safe_close at 0 64 2"), out);
    }

    @Test
    void walkingAwayLosesTheMenu() throws Exception {
        start("");
        run(SETUP);
        // Seven blocks from the safe along z, the menu stays open after a tick.
        run("use alice 0 64 2", "tp alice 0 64 9", "tick 1");
        assertNotNull(player("alice").f_36096_);
        // Nine blocks away, the menu is closed on the next tick.
        run("tp alice 0 64 11", "tick 1");
        assertNull(player("alice").f_36096_);
    }

    @Test
    void itemHandlerCapabilityIsTheInventoryUntilTheSafeIsRemoved() throws Exception {
        start("");
        run(SETUP);
        SafeBlockEntity be = safe(0, 64, 2);
        // The capability is fetched once and kept, so the later check sees this same LazyOptional.
        LazyOptional<ItemStackHandler> cap = be.getCapability(ForgeCapabilities.ITEM_HANDLER, null);
        assertSame(be.getItems(), cap.orElse(null));
        run("select alice 1", "break alice 0 64 2");
        // Breaking the safe must invalidate the optional held from before.
        assertFalse(cap.isPresent());
    }
}
