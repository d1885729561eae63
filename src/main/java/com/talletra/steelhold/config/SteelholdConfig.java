/*
 * Builds one Forge common config spec in a static initializer. A Common instance defines every
 * value on a single builder, then the spec is built from it, so COMMON's values belong to
 * COMMON_SPEC, which Steelhold registers. Keys sit under two sections: "global" holds the
 * break-drop and explosion toggles, and "tiers" holds slot count, hardness, resistance and tool
 * level for five tiers (basic, reinforced, steelhold, vault and bank).
 */
package com.talletra.steelhold.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class SteelholdConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final Common COMMON;

    static {

        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        // Common must be constructed before b.build(), because the spec only contains values
        // already defined on the builder.
        COMMON = new Common(b);

        COMMON_SPEC = b.build();
    }

    public static class Common {

        // --------------------- GLOBAL ---------------------
        public final ForgeConfigSpec.BooleanValue dropContentsOnBreak;
        public final ForgeConfigSpec.BooleanValue explosionCanBreakSafes;

        // --------------------- TIERS ---------------------
        public final ForgeConfigSpec.IntValue basicSlots;
        public final ForgeConfigSpec.IntValue reinforcedSlots;
        public final ForgeConfigSpec.IntValue steelholdSlots;
        public final ForgeConfigSpec.IntValue vaultSlots;
        public final ForgeConfigSpec.IntValue bankSlots;

        public final ForgeConfigSpec.DoubleValue basicHardness;
        public final ForgeConfigSpec.DoubleValue reinforcedHardness;
        public final ForgeConfigSpec.DoubleValue steelholdHardness;
        public final ForgeConfigSpec.DoubleValue vaultHardness;
        public final ForgeConfigSpec.DoubleValue bankHardness;

        public final ForgeConfigSpec.DoubleValue basicResistance;
        public final ForgeConfigSpec.DoubleValue reinforcedResistance;
        public final ForgeConfigSpec.DoubleValue steelholdResistance;
        public final ForgeConfigSpec.DoubleValue vaultResistance;
        public final ForgeConfigSpec.DoubleValue bankResistance;

        public final ForgeConfigSpec.IntValue basicToolLevel;
        public final ForgeConfigSpec.IntValue reinforcedToolLevel;
        public final ForgeConfigSpec.IntValue steelholdToolLevel;
        public final ForgeConfigSpec.IntValue vaultToolLevel;
        public final ForgeConfigSpec.IntValue bankToolLevel;

        /**
         * Each define call returns a handle whose value is read later with get(). The push/pop
         * pairs put keys under their section, for example global.dropContentsOnBreak.
         */
        Common(ForgeConfigSpec.Builder b) {

            // ================= GLOBAL =================
            b.push("global");

            // Both global toggles default to true.
            dropContentsOnBreak = b
                    .comment("If true, breaking a safe drops all stored items on the ground.")
                    .define("dropContentsOnBreak", true);

            explosionCanBreakSafes = b
                    .comment("If false, explosions will not destroy safes (TNT/creepers).")
                    .define("explosionCanBreakSafes", true);

            b.pop();

            // ================= TIERS =================
            b.push("tiers");

            b.comment(
                    "==============================================",
                    "IMPORTANT: Slot count settings apply ONLY to",
                    "newly placed safes. Existing safes keep their",
                    "original inventory size to prevent item loss.",
                    "",
                    "You may safely INCREASE these values.",
                    "Decreasing them will NOT shrink old safes.",
                    "=============================================="
            );

            b.comment("--- slots (must be multiples of 9) ---");

            // defineInRange limits each slot count to 9..54, which is one to six rows of 9. The
            // defaults step one row per tier (9, 18, 27, 36), then bank jumps to 54, skipping 45.
            basicSlots = b.defineInRange("basicSlots", 9, 9, 54);
            reinforcedSlots = b.defineInRange("reinforcedSlots", 18, 9, 54);
            steelholdSlots = b.defineInRange("steelholdSlots", 27, 9, 54);
            vaultSlots = b.defineInRange("vaultSlots", 36, 9, 54);
            bankSlots = b.defineInRange("bankSlots", 54, 9, 54);

            b.comment("--- hardness ---");

            // Hardness stays within 0.1..200.0, so it can never be zero. The defaults rise 8, 12,
            // 16, 22, 28.
            basicHardness = b.defineInRange("basicHardness", 8.0, 0.1, 200.0);
            reinforcedHardness = b.defineInRange("reinforcedHardness", 12.0, 0.1, 200.0);
            steelholdHardness = b.defineInRange("steelholdHardness", 16.0, 0.1, 200.0);
            vaultHardness = b.defineInRange("vaultHardness", 22.0, 0.1, 200.0);
            bankHardness = b.defineInRange("bankHardness", 28.0, 0.1, 200.0);

            b.comment("--- resistance ---");

            // Resistance may go down to 0.0. The defaults are 20, 40, 60, 90, 120, each tier
            // adding 20 twice and then 30 twice.
            basicResistance = b.defineInRange("basicResistance", 20.0, 0.0, 5000.0);
            reinforcedResistance = b.defineInRange("reinforcedResistance", 40.0, 0.0, 5000.0);
            steelholdResistance = b.defineInRange("steelholdResistance", 60.0, 0.0, 5000.0);
            vaultResistance = b.defineInRange("vaultResistance", 90.0, 0.0, 5000.0);
            bankResistance = b.defineInRange("bankResistance", 120.0, 0.0, 5000.0);

            b.comment("--- tool levels (0 wood/gold, 1 stone, 2 iron, 3 diamond, 4 netherite) ---");

            // Levels are held to 0..4. Reinforced and steelhold share level 3, and vault and bank
            // share level 4.
            basicToolLevel = b.defineInRange("basicToolLevel", 2, 0, 4);
            reinforcedToolLevel = b.defineInRange("reinforcedToolLevel", 3, 0, 4);
            steelholdToolLevel = b.defineInRange("steelholdToolLevel", 3, 0, 4);
            vaultToolLevel = b.defineInRange("vaultToolLevel", 4, 0, 4);
            bankToolLevel = b.defineInRange("bankToolLevel", 4, 0, 4);

            // Closes the "tiers" section so the builder is back at its root before the spec is
            // built.
            b.pop();
        }
    }
}
