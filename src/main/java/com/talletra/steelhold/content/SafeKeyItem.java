/*
 * Keeps a key's binding in the stack's tag: the safe's UUID, plus optional name and position
 * strings. All of these are shown in the tooltip.
 */
package com.talletra.steelhold.content;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Key that stores a per-safe ID (UUID) in NBT.
 */
public class SafeKeyItem extends Item {

    public static final String TAG_SAFE_ID = "SteelholdSafeId";

    public static final String TAG_SAFE_NAME = "SteelholdSafeName";
    public static final String TAG_SAFE_POS = "SteelholdSafePos";

    public SafeKeyItem(Properties props) {
        super(props);
    }

    /**
     * Creates the stack's tag if needed and overwrites any previous binding.
     */
    public static void setSafeId(ItemStack stack, UUID safeId) {
        stack.m_41784_().m_128362_(TAG_SAFE_ID, safeId);
    }

    /**
     * Returns null for a stack without a tag or without the id entry; the tooltip treats that as
     * an unbound key.
     */
    @Nullable
    public static UUID getSafeId(ItemStack stack) {
        if (!stack.m_41782_()) return null;
        if (!stack.m_41783_().m_128403_(TAG_SAFE_ID)) return null;
        return stack.m_41783_().m_128342_(TAG_SAFE_ID);
    }

    /**
     * Both strings are only displayed in the tooltip; nothing here reads them to decide access.
     */
    public static void setSafeInfo(ItemStack stack, String safeName, String posString) {
        CompoundTag tag = stack.m_41784_();
        tag.m_128359_(TAG_SAFE_NAME, safeName);
        tag.m_128359_(TAG_SAFE_POS, posString);
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        UUID id = getSafeId(stack);
        if (id != null) {
            // Shows only the first dash-separated group of the UUID, eight hex characters, to keep
            // the line short.
            String shortId = id.toString().split("-")[0];
            tooltip.add(Component.m_237113_("🔐 Lock ID: " + shortId));
        } else {
            tooltip.add(Component.m_237113_("⚠ Unbound key"));
        }

        // Extra safe info, if the key carries it
        if (stack.m_41782_()) {
            var tag = stack.m_41783_();
            if (tag.m_128441_(TAG_SAFE_NAME)) {
                tooltip.add(Component.m_237113_("📦 For: " + tag.m_128461_(TAG_SAFE_NAME)));
            }
            if (tag.m_128441_(TAG_SAFE_POS)) {
                tooltip.add(Component.m_237113_("📍 " + tag.m_128461_(TAG_SAFE_POS)));
            }
        }
    }
}
