/*
 * Runs the steelhold subcommands through the host's dispatcher as alice, bob or the console. It
 * checks the chat and error lines, the value left in lastResult, and the key items created. Alice
 * owns the safe from SETUP and both players look at it, because each subcommand acts on the safe
 * being looked at.
 */
package com.talletra.steelhold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talletra.steelhold.content.SafeKeyItem;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The commands and the key they make. */
class CommandTest extends HostTest {
    static final String[] SETUP = {"join alice", "join bob", "give alice steelhold:steelhold_safe",
        "place alice 0 64 2 north", "look alice 0 64 2", "look bob 0 64 2"};

    @Test
    void makekeyGivesTheOwnerAKeyBoundToTheSafeWithItsTooltip() throws Exception {
        start("");
        run(SETUP);
        assertTrue(run("command alice /steelhold makekey").contains("[alice chat] \u2705 Key created."));
        assertEquals(1, host.lastResult);
        // Placing the safe emptied slot 0, so the new key lands there.
        ItemStack key = player("alice").m_150109_().f_35974_.get(0);
        assertEquals("1 Safe Key", key.toString());
        assertEquals(safe(0, 64, 2).getSafeId(), SafeKeyItem.getSafeId(key));
        String tooltip = run("inv alice");
        // The tooltip shows only the first eight characters of the lock id.
        assertTrue(tooltip.contains("    \uD83D\uDD10 Lock ID: " + safe(0, 64, 2).getSafeId().toString().substring(0, 8) + "\n"
                + "    \uD83D\uDCE6 For: Steelhold Safe\n    \uD83D\uDCCD X 0 Y 64 Z 2"), tooltip);
    }

    @Test
    void unboundKeySaysSo() throws Exception {
        start("");
        assertTrue(run("join alice", "give alice steelhold:safe_key", "inv alice").contains("\n    \u26A0 Unbound key"));
    }

    @Test
    void resetlockMakesOldKeysFail() throws Exception {
        start("");
        run(SETUP);
        // hand passes alice's selected slot 0, which holds the new key, to bob before the lock is
        // reset.
        run("command alice /steelhold makekey", "hand alice bob", "command alice /steelhold resetlock");
        assertEquals(1, host.lastResult);
        assertTrue(run("use bob 0 64 2").contains("Locked. Owner: alice"));
        assertNull(player("bob").f_36096_);
    }

    @Test
    void whoownsNamesTheOwnerOrSaysThereIsNone() throws Exception {
        start("");
        run(SETUP);
        assertTrue(run("command bob /steelhold whoowns").contains("[bob chat] \uD83D\uDC64 Owner: alice"));
        run("setblock 3 64 2 steelhold:basic_safe", "look bob 3 64 2");
        assertTrue(run("command bob /steelhold whoowns").contains("[bob chat] This safe has no owner yet."));
        assertEquals(1, host.lastResult);
    }

    @Test
    void errorPathsReturnZero() throws Exception {
        start("");
        run(SETUP);
        assertTrue(run("command bob /steelhold makekey").contains("[bob error] Only the owner can create keys."));
        assertEquals(0, host.lastResult);
        assertTrue(run("command bob /steelhold resetlock").contains("[bob error] Only the owner can reset the lock."));
        assertEquals(0, host.lastResult);
        // Bob's slot 0 is expected to hold no bound key, so the failed makekey gave him nothing.
        assertNull(SafeKeyItem.getSafeId(player("bob").m_150109_().f_35974_.get(0)));
        for (String sub : new String[] {"makekey", "resetlock", "whoowns"}) {
            // lastResult is set to 1 before each call, so a 0 afterwards can only come from that
            // call.
            host.lastResult = 1;
            assertTrue(run("look alice nothing", "command alice /steelhold " + sub)
                    .contains("[alice error] Look at a safe within 5 blocks."), sub);
            assertEquals(0, host.lastResult, sub);
            host.lastResult = 1;
            // Looking at the block under the safe gives a target that is not a safe.
            assertTrue(run("look alice 0 63 2", "command alice /steelhold " + sub)
                    .contains("[alice error] That isn't a Steelhold safe."), sub);
            assertEquals(0, host.lastResult, sub);
            host.lastResult = 1;
            // The host gives a console source no player; every subcommand must still return 0, and
            // only the result is checked.
            run("command console /steelhold " + sub);
            assertEquals(0, host.lastResult, sub);
        }
        // The refused resetlock attempts left the safe in place.
        assertNotNull(safe(0, 64, 2));
    }
}
