/*
 * Defines the /steelhold command tree with three subcommands, each acting on the Steelhold safe
 * the calling player is looking at. Every handler runs the same gate in the same order: get a
 * player from the source, require m_19907_ at range 5.0 to give a BlockHitResult, then require a
 * SafeBlockEntity at that position. makekey and resetlock also require the safe's owner to equal
 * player.m_20148_(). Handlers return 1 on success and 0 on any failed check.
 */
package com.talletra.steelhold.command;

import com.talletra.steelhold.content.SafeBlockEntity;
import com.talletra.steelhold.content.SafeKeyItem;
import com.talletra.steelhold.registry.ModBlocks;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class SteelholdCommands {

    /**
     * Every literal branch passes only the command source to its handler, so none of the
     * subcommands take arguments.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {

        dispatcher.register(

                Commands.m_82127_("steelhold")

                        .then(
                                Commands.m_82127_("makekey")
                                        .executes(ctx -> makeKey(ctx.getSource()))
                        )

                        .then(
                                Commands.m_82127_("resetlock")
                                        .executes(ctx -> resetLock(ctx.getSource()))
                        )

                        .then(
                                Commands.m_82127_("whoowns")
                                        .executes(ctx -> whoOwns(ctx.getSource()))
                        )

        );

    }

    // =========================
    // MAKE KEY
    // =========================
    private static int makeKey(CommandSourceStack source) {

        ServerPlayer player;

        // If m_81375_ throws, the command ends here with 0 and sends no message.
        try {

            player = source.m_81375_();

        } catch (Exception e) {

            return 0;

        }

        // Range 5.0 matches the "within 5 blocks" text. Any result that is not a BlockHitResult
        // fails the command.
        HitResult hit = player.m_19907_(5.0, 0f, false);

        if (!(hit instanceof BlockHitResult bhr)) {

            source.m_81352_(Component.m_237113_("Look at a safe within 5 blocks."));

            return 0;

        }

        BlockPos pos = bhr.m_82425_();

        Level level = player.m_9236_();

        // Only a SafeBlockEntity at the hit position passes. Any other block entity, or none at
        // all, gives the error below.
        if (!(level.m_7702_(pos) instanceof SafeBlockEntity be)) {

            source.m_81352_(Component.m_237113_("That isn't a Steelhold safe."));

            return 0;

        }

        // A null owner is rejected too, so an unowned safe cannot have keys made for it.
        if (be.getOwner() == null || !be.getOwner().equals(player.m_20148_())) {

            source.m_81352_(Component.m_237113_("Only the owner can create keys."));

            return 0;

        }

        // create key
        ItemStack key = new ItemStack(ModBlocks.SAFE_KEY.get());

        // Binds the key to this safe through its id. The block name and coordinates are stored
        // next to it afterwards.
        SafeKeyItem.setSafeId(key, be.getSafeId());

        // get block name nicely
        String safeName = be.m_58900_()
                .m_60734_()
                .m_49954_()
                .getString();

        // For a safe at (10, 64, -3) this gives "X 10 Y 64 Z -3".
        String posString =
                "X " + pos.m_123341_() +
                        " Y " + pos.m_123342_() +
                        " Z " + pos.m_123343_();

        SafeKeyItem.setSafeInfo(key, safeName, posString);

        key.m_41714_(Component.m_237113_("Safe Key"));

        // If m_36054_ on the inventory returns false, the key goes through m_36176_ instead of
        // being discarded.
        if (!player.m_150109_().m_36054_(key)) {

            player.m_36176_(key, false);

        }

        source.m_288197_(
                () -> Component.m_237113_("✅ Key created. Give it to someone you trust."),
                true
        );

        return 1;

    }

    // =========================
    // RESET LOCK
    // =========================
    private static int resetLock(CommandSourceStack source) {

        ServerPlayer player;

        try {

            player = source.m_81375_();

        } catch (Exception e) {

            return 0;

        }

        HitResult hit = player.m_19907_(5.0, 0f, false);

        if (!(hit instanceof BlockHitResult bhr)) {

            source.m_81352_(Component.m_237113_("Look at a safe within 5 blocks."));

            return 0;

        }

        BlockPos pos = bhr.m_82425_();

        Level level = player.m_9236_();

        if (!(level.m_7702_(pos) instanceof SafeBlockEntity be)) {

            source.m_81352_(Component.m_237113_("That isn't a Steelhold safe."));

            return 0;

        }

        // Uses the same owner-only check as makekey, including the rejection of a null owner.
        if (be.getOwner() == null || !be.getOwner().equals(player.m_20148_())) {

            source.m_81352_(Component.m_237113_("Only the owner can reset the lock."));

            return 0;

        }

        // The reply below tells the owner that keys made before this reset stop working for this
        // safe.
        be.resetLockId();

        source.m_288197_(
                () -> Component.m_237113_("🔁 Lock reset! Old keys will no longer work for this safe."),
                true
        );

        return 1;

    }

    // =========================
    // WHOOWNS
    // =========================
    private static int whoOwns(CommandSourceStack source) {

        ServerPlayer player;

        try {

            player = source.m_81375_();

        } catch (Exception e) {

            return 0;

        }

        HitResult hit = player.m_19907_(5.0, 0f, false);

        if (!(hit instanceof BlockHitResult bhr)) {

            source.m_81352_(Component.m_237113_("Look at a safe within 5 blocks."));

            return 0;

        }

        BlockPos pos = bhr.m_82425_();

        Level level = player.m_9236_();

        if (!(level.m_7702_(pos) instanceof SafeBlockEntity be)) {

            source.m_81352_(Component.m_237113_("That isn't a Steelhold safe."));

            return 0;

        }

        // Unlike the other two commands, whoowns has no owner check. An ownerless safe is still
        // reported as a success (1).
        if (be.getOwner() == null) {

            source.m_288197_(
                    () -> Component.m_237113_("This safe has no owner yet."),
                    false
            );

            return 1;

        }

        // The owner's name comes from getOwnerName, with the player's level passed in.
        String ownerName = be.getOwnerName(level);

        source.m_288197_(
                () -> Component.m_237113_("👤 Owner: " + ownerName),
                false
        );

        return 1;

    }

}
