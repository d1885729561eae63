/*
 * Defines a tiered safe block that gravity can move, while its block entity holds the items, owner
 * and lock id. Mining progress, harvest rights and explosion resistance are read per tier from the
 * common config on every call, and mining is gated on the held pickaxe's tier level. Right-click
 * is handled only on the server, where SafeAccess.canOpen decides between a locked message naming
 * the owner and opening the menu. The static FALLING_POS set links the gravity tick to the removal
 * hook, so a safe that turns into a falling entity keeps its contents in the copied block entity
 * data instead of dropping them.
 */
package com.talletra.steelhold.content;

import com.talletra.steelhold.config.SteelholdConfig;
import com.talletra.steelhold.registry.ModSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class SafeBlock extends FallingBlock implements EntityBlock, HasSafeTier {

    /**
     * Fixed at construction; it selects which config values every tier lookup below reads.
     */
    private final SafeTier tier;

    /**
     * Holds the packed positions currently being turned into falling entities. An entry exists
     * only inside m_213897_, between its add and remove, and m_6810_ checks this set to skip the
     * item drop.
     */
    private static final Set<Long> FALLING_POS = new HashSet<>();

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");

    public SafeBlock(SafeTier tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
        // The default state faces north and is closed; placement later overrides only FACING.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(OPEN, false));
    }

    @Override
    public SafeTier getTier() {
        return tier;
    }

    /**
     * The switch covers all five SafeTier constants, so no default branch is needed.
     */
    private int requiredToolLevelFromConfig() {
        var c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicToolLevel.get();
            case REINFORCED -> c.reinforcedToolLevel.get();
            case STEELHOLD -> c.steelholdToolLevel.get();
            case VAULT -> c.vaultToolLevel.get();
            case BANK -> c.bankToolLevel.get();
        };
    }

    /**
     * A player for whom m_7500_ returns true passes with any item. Otherwise the held stack must
     * support pickaxe digging and be a TieredItem whose tier level reaches the configured minimum.
     * For example, a level 2 tool against a required 3 fails, and a pickaxe-capable item that is
     * not a TieredItem always fails.
     */
    private boolean hasRequiredPickaxe(Player player) {
        if (player.m_7500_()) return true;
        var held = player.m_21205_();
        if (!held.canPerformAction(ToolActions.PICKAXE_DIG)) return false;
        if (held.m_41720_() instanceof TieredItem tool) {
            int toolLevel = tool.m_43314_().m_6604_();
            int required = requiredToolLevelFromConfig();
            return toolLevel >= required;
        }
        return false;
    }

    /**
     * Only FACING is taken from the placement context; OPEN keeps the constructor's default of
     * false.
     */
    public BlockState m_5573_(BlockPlaceContext ctx) {
        return m_49966_().m_61124_(FACING, ctx.m_8125_().m_122424_());
    }

    /**
     * Both properties must be declared here, because the constructor, the placement code and the
     * use code all set values for them.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, OPEN);
    }

    private double hardnessFromConfig() {
        var c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicHardness.get();
            case REINFORCED -> c.reinforcedHardness.get();
            case STEELHOLD -> c.steelholdHardness.get();
            case VAULT -> c.vaultHardness.get();
            case BANK -> c.bankHardness.get();
        };
    }

    private double resistanceFromConfig() {
        var c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicResistance.get();
            case REINFORCED -> c.reinforcedResistance.get();
            case STEELHOLD -> c.steelholdResistance.get();
            case VAULT -> c.vaultResistance.get();
            case BANK -> c.bankResistance.get();
        };
    }

    /**
     * Returns zero, meaning no mining progress, when the pickaxe check fails or the configured
     * hardness is zero or below; the second check also avoids dividing by zero. Otherwise the
     * inherited progress is scaled by 5 over the configured hardness: a configured 10 halves it,
     * and a configured 2.5 doubles it.
     */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (!hasRequiredPickaxe(player)) return 0.0f;

        float cfgHardness = (float) hardnessFromConfig();
        if (cfgHardness <= 0.0f) return 0.0f;

        // Break speed is scaled relative to this baseline hardness
        float baselineHardness = 5.0f;

        return super.m_5880_(state, player, level, pos) * (baselineHardness / cfgHardness);
    }

    /**
     * Harvesting follows the same pickaxe rule as mining progress, so a player who can mine the
     * safe can also harvest it.
     */
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return hasRequiredPickaxe(player);
    }

    /**
     * The client returns SUCCESS at once, and all checks run on the server. A denied player gets a
     * message naming the owner, hears the locked sound and receives CONSUME. An allowed player
     * sees the state switch to OPEN with update flags 3, hears the open sound and gets the screen,
     * with the position sent as extra data. If the block entity is not a MenuProvider, or the
     * player is not a ServerPlayer, nothing opens, yet CONSUME is still returned.
     */
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (!SafeAccess.canOpen(level, pos, player)) {

            // The name stays Unknown when no SafeBlockEntity is present at the position.
            String ownerName = "Unknown";
            if (level.m_7702_(pos) instanceof SafeBlockEntity be) {
                ownerName = be.getOwnerName(level);
            }

            player.m_5661_(Component.m_237113_("\uD83D\uDD12 Locked. Owner: " + ownerName + " — you need a key."), true);

            level.m_5594_(null, pos, ModSounds.SAFE_LOCKED.get(), SoundSource.BLOCKS, 1.0f, 1.0f);

            return InteractionResult.CONSUME;
        }
        if (level.m_7702_(pos) instanceof MenuProvider provider && player instanceof ServerPlayer sp) {
            level.m_7731_(pos, state.m_61124_(OPEN, true), 3);
            level.m_5594_(null, pos, ModSounds.SAFE_OPEN.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
            NetworkHooks.openScreen(sp, provider, pos);
        }
        return InteractionResult.CONSUME;
    }

    @Nullable
    public SafeBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SafeBlockEntity(pos, state);
    }

    /**
     * Dropping runs only when the position changes to a different block and dropContentsOnBreak is
     * enabled. A state change, such as setting OPEN in m_6227_, therefore keeps the items. Each
     * non-empty slot is spawned at the position and then cleared, so the removed block entity
     * keeps no copies.
     */
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // A position in FALLING_POS is turning into a falling entity, so its contents must not be dropped
        if (FALLING_POS.contains(pos.m_121878_())) {
            // The super call still runs on this path, so the inherited removal handling happens.
            super.m_6810_(state, level, pos, newState, movedByPiston);
            return;
        }
        if (state.m_60734_() != newState.m_60734_()) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SafeBlockEntity safeBe && SteelholdConfig.COMMON.dropContentsOnBreak.get()) {
                for (int i = 0; i < safeBe.getItems().getSlots(); i++) {
                    ItemStack stack = safeBe.getItems().getStackInSlot(i);
                    if (!stack.m_41619_()) {
                        Containers.m_18992_(level, pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), stack);
                        safeBe.getItems().setStackInSlot(i, ItemStack.f_41583_);
                    }
                }
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * Acts only on the server, for a Player placer, and with a SafeBlockEntity present. An owner
     * that is already set is kept; otherwise the placer becomes the owner.
     */
    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        if (!level.f_46443_ && placer instanceof Player p && level.m_7702_(pos) instanceof SafeBlockEntity be) {
            if (be.getOwner() == null) {
                be.setOwner(p.m_20148_());
            }
            // Ensure a lock id exists immediately
            be.getSafeId();
        }
    }

    /**
     * With explosionCanBreakSafes off, a fixed 5000 is returned whatever the tier; otherwise the
     * tier's configured resistance is used.
     */
    @Override
    public float m_7325_() {
        if (!SteelholdConfig.COMMON.explosionCanBreakSafes.get()) return 5000f;
        return (float) resistanceFromConfig();
    }

    /**
     * The safe moves down only when the block below passes FallingBlock.m_53241_ and the position
     * is not under the level's minimum height. The block entity data is saved first. The position
     * is then marked in FALLING_POS while the falling entity is created, so m_6810_ skips the
     * drop. The saved tag is put on the entity, so the items and lock data travel with it. The
     * mark is removed right after, so later removals at this position drop normally.
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        if (!FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))) return;
        if (pos.m_123342_() < level.m_141937_()) return; // don't fall below min build height
        CompoundTag beTag = null;
        if (level.m_7702_(pos) instanceof SafeBlockEntity be) {
            beTag = be.m_187482_();
        }
        FALLING_POS.add(pos.m_121878_());
        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
        if (beTag != null) {
            falling.f_31944_ = beTag;
        }
        FALLING_POS.remove(pos.m_121878_());
    }

    /**
     * Delegates to newBlockEntity, so both creation paths build the same SafeBlockEntity.
     */
    @Override
    @Nullable
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return newBlockEntity(pos, state);
    }
}
