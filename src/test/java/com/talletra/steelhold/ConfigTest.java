/*
 * Checks that the per-tier slot settings take effect in whole rows of nine, and that a safe
 * already placed keeps its slot count across a reload. The row count is read from the screen line
 * the host prints when a safe opens.
 */
package com.talletra.steelhold;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ConfigTest extends HostTest {
    @Test
    void slotCountSettingGivesNewSafesWholeRows() throws Exception {
        // 45 slots give 5 rows. 20 is not a multiple of nine and gives 2 rows, so a partial row is
        // dropped.
        start("[tiers]\nsteelholdSlots = 45\nvaultSlots = 20\n");
        String out = run("join alice", "give alice steelhold:steelhold_safe", "give alice steelhold:vault_safe",
                "place alice 0 64 2 north", "use alice 0 64 2", "select alice 1", "place alice 3 64 2 north",
                "use alice 3 64 2");
        assertTrue(out.contains("SafeScreen \"Steelhold Safe\": 5 rows"), out);
        assertTrue(out.contains("SafeScreen \"Vault Safe\": 2 rows"), out);
    }

    @Test
    void savedSafeKeepsItsSlotCountWhenTheSettingChanges() throws Exception {
        start("");
        run("join alice", "give alice steelhold:steelhold_safe", "setblock 0 69 2 stone", "place alice 0 70 2 north");
        writeConfig("[tiers]\nsteelholdSlots = 9\n");
        host.loadConfig();
        // The fall recreates the safe at y 64 after the setting dropped to nine slots, yet it
        // still opens with the three rows it had by default.
        String out = run("setblock 0 69 2 air", "tick 10", "use alice 0 64 2");
        assertTrue(out.contains("SafeScreen \"Steelhold Safe\": 3 rows"), out);
    }
}
