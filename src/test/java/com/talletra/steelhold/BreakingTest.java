/*
 * Drives a host through scripted player actions and checks the block states, reported break times
 * and the drops list the level collects. Each test calls start with a TOML config string first,
 * because that creates the host and writes the settings it reads; an empty string means defaults.
 * Several tests run the shared SETUP script to get an owned Steelhold safe holding five diamonds,
 * with the netherite pickaxe selected, and then break it under different settings.
 */
package com.talletra.steelhold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talletra.steelhold.content.SafeBlockEntity;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Breaking, explosion resistance and falling. */
class BreakingTest extends HostTest {
    /**
     * The safe goes to hotbar slot 0, the pickaxe to 1 and the diamonds to 2. Placing empties slot
     * 0, shift-clicking menu slot 56 moves the diamonds into the safe (SafeUseTest checks that
     * player slot 2 empties), and selecting 1 puts the pickaxe in hand.
     */
    static final String[] SETUP = {"join alice", "give alice steelhold:steelhold_safe", "give alice netherite_pickaxe",
        "give alice diamond 5", "place alice 0 64 2 north", "use alice 0 64 2", "shift alice 56", "close alice",
        "select alice 1"};

    /**
     * Renders each dropped stack as count and name, such as "5 Diamond", so drops can be compared
     * as a list in drop order.
     */
    List<String> drops() {
        return host.level.drops.stream().map(ItemStack::toString).toList();
    }

    @Test
    void onlyAPickaxeOfTheTiersLevelBreaksASafe() throws Exception {
        start("");
        run("join alice", "give alice steelhold:steelhold_safe", "place alice 0 64 2 north");
        // Slot 0 is empty after placing, so each given tool lands there. Clearing the main hand
        // afterwards sends the next tool to slot 0 again. Even an iron pickaxe is refused.
        for (String tool : List.of("stick", "diamond_sword", "iron_pickaxe")) {
            run("give alice " + tool, "select alice 0");
            assertTrue(run("break alice 0 64 2").contains("alice cannot break steelhold:steelhold_safe"), tool);
            player("alice").setMainHandItem(ItemStack.f_41583_);
        }
        // Slot 5 was never filled, so this tries to break the safe bare-handed.
        assertTrue(run("select alice 5", "break alice 0 64 2").contains("cannot break"), "empty hand");
        assertEquals("steelhold:steelhold_safe", state(0, 64, 2).blockId());
        assertTrue(drops().isEmpty());
    }

    @Test
    void breakingSpeedIsScaledByTheConfiguredHardness() throws Exception {
        start("");
        run(SETUP);
        assertTrue(run("break alice 0 64 2").contains("breaks steelhold:steelhold_safe in 171 ticks"));
        // start builds a fresh host that reads this config. 342 is exactly twice 171, so the break
        // time is expected to scale with the configured hardness.
        start("[tiers]\nsteelholdHardness = 32.0\n");
        run(SETUP);
        assertTrue(run("break alice 0 64 2").contains("breaks steelhold:steelhold_safe in 342 ticks"));
    }

    @Test
    void brokenSafeDropsItselfAndItsContentsUnlessTheConfigKeepsThem() throws Exception {
        start("");
        run(SETUP);
        run("break alice 0 64 2");
        // The contents come before the safe's own item here; the vault case below expects the
        // reverse order.
        assertEquals(List.of("5 Diamond", "1 Steelhold Safe"), drops());
        assertTrue(state(0, 64, 2).isAir());
        start("[global]\ndropContentsOnBreak = false\n");
        run(SETUP);
        run("break alice 0 64 2");
        assertEquals(List.of("1 Steelhold Safe"), drops());
    }

    @Test
    void breakingTheVaultsUpperHalfOrAnyBankPartRemovesTheWholeSafeOnce() throws Exception {
        start("");
        run("join alice", "give alice steelhold:vault_safe", "give alice netherite_pickaxe", "give alice diamond 5",
                "place alice 0 64 2 north", "use alice 0 64 2", "shift alice 65", "close alice",
                "select alice 1", "break alice 0 65 2");
        // Breaking only the upper half at y 65 still removes both halves, and the safe item drops
        // first, then the diamonds.
        assertEquals(List.of("1 Vault Safe", "5 Diamond"), drops());
        assertTrue(state(0, 64, 2).isAir() && state(0, 65, 2).isAir());
        host.level.drops.clear();
        // Slot 0 emptied when the first vault was placed, so the new vault lands there. The final
        // setblock clears the upper half without any player.
        run("give alice steelhold:vault_safe", "give alice diamond 5", "select alice 0", "place alice 0 64 2 north",
                "use alice 0 64 2", "shift alice 65", "close alice", "setblock 0 65 2 air");
        // Removing the upper half without a player spills the contents but gives no safe item.
        assertEquals(List.of("5 Diamond"), drops(), "the upper half removed alone");
        for (int part = 1; part < 8; part++) {
            host.level.drops.clear();
            // The three low bits of part pick the cell to break: bit 0 steps to x 4, bit 1 up to y
            // 65 and bit 2 to z 1. For part 6 (binary 110) that is x 5, y 65, z 1. Part 0, the
            // placed position itself, is left out.
            int x = part & 1, y = 64 + (part >> 1 & 1), z = part >> 2 & 1;
            // The bank item goes to slot 0, which the previous placement emptied, and slot 1 still
            // holds the pickaxe.
            run("give alice steelhold:bank_safe", "select alice 0", "place alice 5 64 0 west", "select alice 1",
                    "break alice " + (5 - x) + " " + y + " " + z);
            // Exactly one bank item drops, whichever of the other seven cells is hit, so the safe
            // is not dropped once per cell.
            assertEquals(List.of("1 Bank Safe"), drops(), "part " + part);
            for (int cell = 0; cell < 8; cell++) {
                assertTrue(state(5 - (cell & 1), 64 + (cell >> 1 & 1), cell >> 2 & 1).isAir(), "cell " + cell);
            }
        }
    }

    @Test
    void creativeBreaksWithoutDrops() throws Exception {
        start("");
        run("join carol creative", "give carol steelhold:steelhold_safe", "place carol 0 64 2 north",
                "break carol 0 64 2");
        assertTrue(state(0, 64, 2).isAir());
        assertTrue(drops().isEmpty());
    }

    @Test
    void explosionResistanceIsTheTiersSettingOr5000WhenExplosionsMayNotBreakSafes() throws Exception {
        List<String> safes = List.of("basic_safe", "vault_safe", "bank_safe");
        start("[tiers]\nbasicResistance = 33.0\nvaultResistance = 44.0\nbankResistance = 55.0\n");
        for (int i = 0; i < 3; i++) {
            // Index i maps 0, 1 and 2 to 33, 44 and 55, the three configured resistances in order.
            assertEquals(33f + 11 * i, ForgeRegistries.BLOCKS.get(LoadingTest.id(safes.get(i))).m_7325_(), safes.get(i));
        }
        // Only the config is rewritten and reloaded, with no new host, so the test expects the
        // already registered blocks to follow the reloaded setting.
        writeConfig("[global]\nexplosionCanBreakSafes = false\n");
        host.loadConfig();
        for (String safe : safes) assertEquals(5000f, ForgeRegistries.BLOCKS.get(LoadingTest.id(safe)).m_7325_(), safe);
    }

    @Test
    void safeWithoutSupportFallsWithItsItemsOwnerAndLockId() throws Exception {
        start("");
        // The items fill slots 0 to 3 in order: Steelhold safe, vault, two banks, diamonds. Each
        // safe stands on a stone block at y 69 that is removed later.
        run("join alice", "give alice steelhold:steelhold_safe", "give alice steelhold:vault_safe",
                "give alice steelhold:bank_safe 2", "give alice diamond 5", "setblock 0 69 2 stone",
                "setblock 3 69 2 stone", "setblock 6 69 6 stone", "place alice 0 70 2 north", "select alice 1",
                "place alice 3 70 2 north", "select alice 2", "place alice 6 70 6 north");
        SafeBlockEntity before = safe(0, 70, 2);
        // List.set returns the stack it replaces, so this one line empties player slot 3 and puts
        // its five diamonds into safe slot 0.
        before.getItems().setStackInSlot(0, player("alice").m_150109_().f_35974_.set(3, ItemStack.f_41583_));
        String lockId = before.getSafeId().toString();
        // With all three supports gone, twelve ticks are given for the safes to land at y 64.
        run("setblock 0 69 2 air", "setblock 3 69 2 air", "setblock 6 69 6 air", "tick 12");
        SafeBlockEntity after = safe(0, 64, 2);
        assertEquals("5 Diamond", after.getItems().getStackInSlot(0).toString());
        assertEquals(player("alice").m_20148_(), after.getOwner());
        assertEquals(lockId, after.getSafeId().toString());
        assertTrue(state(0, 70, 2).isAir());
        assertEquals("steelhold:vault_safe", state(3, 65, 2).blockId());
        assertEquals(player("alice").m_20148_(), safe(3, 64, 2).getOwner());
        // After its fall, the bank placed facing north at 6 70 6 spans x 5 to 6 and z 5 to 6, two
        // cells high.
        for (int cell = 0; cell < 8; cell++) {
            assertEquals("steelhold:bank_safe", state(6 - (cell & 1), 64 + (cell >> 1 & 1), 6 - (cell >> 2 & 1)).blockId());
        }
        // Falling drops nothing, because the items travel inside the safe.
        assertTrue(drops().isEmpty());
        // The second bank item, still in the selected slot 2, is placed where the first one
        // started, and the pickaxe lands in the empty slot 0. A single drop shows that the fallen
        // bank left nothing behind at its old place.
        run("setblock 6 69 6 stone", "place alice 6 70 6 north", "give alice netherite_pickaxe", "select alice 0",
                "break alice 6 70 6");
        assertEquals(List.of("1 Bank Safe"), drops(), "a bank where another started to fall");
    }
}
