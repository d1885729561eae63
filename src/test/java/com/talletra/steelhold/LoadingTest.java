/*
 * Confirms that the host loaded the mod from its mods.toml. It also checks that each block, item,
 * block entity type, menu type, creative tab and sound the tests use is registered under the
 * steelhold namespace. SAFES lists the five safe ids in tier order and is reused by the other
 * tests.
 */
package com.talletra.steelhold;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadingTest extends HostTest {
    /**
     * SafeUseTest places these in this order four blocks apart, and the creative tab test expects
     * the same order.
     */
    static final List<String> SAFES = List.of("basic_safe", "reinforced_safe", "steelhold_safe", "vault_safe", "bank_safe");

    /**
     * Builds a steelhold-namespaced id that other tests use to look up registry entries.
     */
    static ResourceLocation id(String path) {
        return new ResourceLocation("steelhold", path);
    }

    @Test
    void loadsTheModThroughModsTomlWithAllItsRegistrations() throws Exception {
        start("");
        for (String safe : SAFES) {
            assertNotNull(ForgeRegistries.BLOCKS.get(id(safe)), safe);
            assertNotNull(ForgeRegistries.ITEMS.get(id(safe)), safe);
        }
        assertNotNull(ForgeRegistries.ITEMS.get(id("safe_key")));
        assertNotNull(ForgeRegistries.BLOCK_ENTITY_TYPES.get(id("safe")));
        assertNotNull(ForgeRegistries.MENU_TYPES.get(id("safe_menu")));
        assertNotNull(Registries.f_279569_.get(id("steelhold_tab")));
        // Each sound event must report its own id as its location.
        for (String sound : List.of("safe_open", "safe_close", "safe_locked")) {
            assertEquals(id(sound), ForgeRegistries.SOUND_EVENTS.get(id(sound)).getLocation());
        }
    }

    @Test
    void creativeTabListsTheFiveSafesAndTheKey() throws Exception {
        start("");
        // The tab's display items, by hover name, must be the five safes in SAFES order followed
        // by the key.
        assertTrue(run("tabs").contains("tab steelhold:steelhold_tab \"Steelhold\": [Basic Safe, Reinforced Safe,"
                + " Steelhold Safe, Vault Safe, Bank Safe, Safe Key]"));
    }
}
