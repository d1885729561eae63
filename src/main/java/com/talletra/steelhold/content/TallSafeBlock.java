/*
 * Implements a two-block-tall safe that falls like sand: a lower half holds the block entity and
 * an upper half mirrors its facing and open state. Placement builds the pair from the base, and
 * opening and breaking resolve the base position from whichever half was hit before acting on both
 * halves. Two static sets of packed positions coordinate nested block changes: FALLING_POS marks
 * positions cleared as part of a pair operation, so removal handling and loot skip them, and
 * BREAK_REDIRECT_GUARD stops a break routed from the top to the base from being routed again. Tool
 * level, hardness and blast resistance are read per tier from config.
 */
package com.talletra.steelhold.content;

import com.talletra.steelhold.config.SteelholdConfig;
import com.talletra.steelhold.registry.ModSounds;

import java.util.HashSet;
import java.util.List;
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
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class TallSafeBlock extends FallingBlock implements EntityBlock, HasSafeTier {
    /**
     * Selects which per-tier config values the tool, hardness and resistance lookups return.
     */
    private final SafeTier tier;
    
    public static final DirectionProperty FACING =
            BlockStateProperties.f_61374_;
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");
    /**
     * LOWER marks the base, which owns the block entity; UPPER marks the top, which has none.
     */
    public static final EnumProperty<DoubleBlockHalf> HALF =
            BlockStateProperties.f_61401_;

    /**
     * Spans 1 to 15 on x and z and 0 to 16 on y, so each half is inset one sixteenth per side at
     * full height; both shape queries return it.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(1, 0, 1, 15, 16, 15);

    /** Positions whose removal skips the paired-half handling in onRemove */
    private static final Set<Long> FALLING_POS = new HashSet<>();

    /** Base positions currently being broken via a redirect from the upper half */
    private static final Set<Long> BREAK_REDIRECT_GUARD = new HashSet<>();

    public TallSafeBlock(SafeTier tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
        this.m_49959_(this.f_49792_.m_61090_()
            .m_61124_(FACING, Direction.NORTH)
            .m_61124_(OPEN, false)
            .m_61124_(HALF, DoubleBlockHalf.LOWER));
    }

    @Override public SafeTier getTier() { return tier; }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return SHAPE;
    }

    /**
     * Returns null to refuse placement when the upper half would have no room: at the top build
     * row or when the block above can't be replaced in this context.
     */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        BlockPos pos = ctx.m_8083_();
        Level level = ctx.m_43725_();
        if (pos.m_123342_() >= level.m_151558_() - 1) return null;
        if (!level.m_8055_(pos.m_7494_()).m_60629_(ctx)) return null;
        // Faces the opposite of the placer's horizontal direction, so a player looking north gets
        // a south-facing safe whose front points back at them.
        return this.m_49966_()
            .m_61124_(FACING, ctx.m_8125_().m_122424_())
            .m_61124_(OPEN, false)
            .m_61124_(HALF, DoubleBlockHalf.LOWER);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the server builds the upper half and sets the owner; the client gets both through
        // normal block sync.
        if (level.f_46443_) return;
        BlockPos upperPos = pos.m_7494_();
        level.m_7731_(upperPos, state.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
        
        if (placer instanceof Player p) {
            BlockEntity be = level.m_7702_(pos);
            if (be instanceof SafeBlockEntity sbe) {
                // Keeps an owner that is already set and only fills an empty one with the placer's
                // UUID.
                if (sbe.getOwner() == null) sbe.setOwner(p.m_20148_());
                sbe.getSafeId();
            }
        }
    }
    
    /**
     * Only the lower half gets a block entity, so contents and owner always live at the base.
     */
    @Nullable
    public SafeBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.LOWER) {
            return new SafeBlockEntity(pos, state);
        }
        return null;
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client answers success without checks; the access test and menu run on the server.
        if (level.f_46443_) return InteractionResult.SUCCESS;
        
        // Clicks on the top are resolved to the base, which holds the block entity that access
        // checks and the menu use.
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        
        // A refusal shows the owner's name, or the fallback when no safe block entity exists,
        // plays the locked sound and consumes the click.
        if (!SafeAccess.canOpen(level, basePos, player)) {
            String ownerName = "Unknown";
            if (level.m_7702_(basePos) instanceof SafeBlockEntity be) {
                ownerName = be.getOwnerName(level);
            }
            player.m_5661_(Component.m_237113_("\ud83d\udd12 Locked. Owner: " + ownerName + " \u2014 you need a key."), true);
            level.m_5594_(null, basePos, ModSounds.SAFE_LOCKED.get(), SoundSource.BLOCKS, 1.0f, 1.0f);
            return InteractionResult.CONSUME;
        }

        if (level.m_7702_(basePos) instanceof MenuProvider provider && player instanceof ServerPlayer sp) {
            BlockState s = level.m_8055_(basePos);
            // Each half is checked to be this block before writing OPEN, so a missing half never
            // turns another block into a safe state.
            if (s.m_60734_() == this) level.m_7731_(basePos, s.m_61124_(OPEN, true), 3);
            
            BlockPos upper = basePos.m_7494_();
            BlockState su = level.m_8055_(upper);
            if (su.m_60734_() == this) level.m_7731_(upper, su.m_61124_(OPEN, true), 3);
            
            level.m_5594_(null, basePos, ModSounds.SAFE_OPEN.get(), SoundSource.BLOCKS, 1.0f, 1.0f);

            // The base position is passed as the extra data, so the client-side menu is tied to
            // the base whatever half was clicked.
            NetworkHooks.openScreen(sp, provider, basePos);
        }
        return InteractionResult.CONSUME;
    }
    
    /**
     * The switch expression covers every tier with no default, so adding a tier fails to compile
     * until it gets a case here and in the other lookups.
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
     * Creative players pass; others need a main-hand pickaxe-capable tiered item whose tier level
     * meets the config, e.g. level 3 against a required 4 fails, so harvesting is refused and
     * mining progress is zero.
     */
    private boolean hasRequiredPickaxe(Player player) {
        if (player.m_7500_()) return true;
        var stack = player.m_21205_();
        if (!stack.canPerformAction(ToolActions.PICKAXE_DIG)) return false;
        if (stack.m_41720_() instanceof TieredItem ti) {
            int lvl = ti.m_43314_().m_6604_();
            return lvl >= requiredToolLevelFromConfig();
        }
        return false;
    }

    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return hasRequiredPickaxe(player);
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
     * Scales the normal progress by 5 divided by the configured hardness: hardness 10 halves the
     * speed, hardness 2.5 doubles it.
     */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (!hasRequiredPickaxe(player)) return 0.0F;
        float cfgHardness = (float) hardnessFromConfig();
        // A non-positive configured hardness makes the safe unmineable and avoids dividing by
        // zero.
        if (cfgHardness <= 0f) return 0f;
        float baselineHardness = 5.0F;
        return super.m_5880_(state, player, level, pos) * (baselineHardness / cfgHardness);
    }

    @Override
    public float m_7325_() {
        // When explosions may not break safes, every tier gets 5000 regardless of its configured
        // resistance.
        if (!SteelholdConfig.COMMON.explosionCanBreakSafes.get()) return 5000.0F;
        return (float) resistanceFromConfig();
    }

    /**
     * Each half stays only while the neighbour on its paired side is this block with the opposite
     * half; otherwise it turns to air, so a lone half never lingers.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        DoubleBlockHalf half = state.m_61143_(HALF);
        if (dir == Direction.UP && half == DoubleBlockHalf.LOWER) {
            return neighbor.m_60734_() == this && neighbor.m_61143_(HALF) == DoubleBlockHalf.UPPER ? state : Blocks.f_50016_.m_49966_();
        } else if (dir == Direction.DOWN && half == DoubleBlockHalf.UPPER) {
            return neighbor.m_60734_() == this && neighbor.m_61143_(HALF) == DoubleBlockHalf.LOWER ? state : Blocks.f_50016_.m_49966_();
        }
        return super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }
    
    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Positions marked during a pair operation are removed plainly, so contents aren't spilled
        // twice and the partner half isn't chased back.
        if (FALLING_POS.contains(pos.m_121878_())) {
            super.m_6810_(state, level, pos, newState, movedByPiston);
            return;
        }

        // State-only changes such as toggling OPEN keep the same block and skip the drop and
        // pairing logic.
        if (state.m_60734_() != newState.m_60734_()) {
            DoubleBlockHalf half = state.m_61143_(HALF);
            BlockPos basePos = half == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
            
            // Drop contents; removing either half empties the base, which holds the block entity.
            if (!level.f_46443_ && SteelholdConfig.COMMON.dropContentsOnBreak.get()) {
                if (level.m_7702_(basePos) instanceof SafeBlockEntity safeBe) {
                    for (int i = 0; i < safeBe.getItems().getSlots(); i++) {
                        ItemStack stack = safeBe.getItems().getStackInSlot(i);
                        if (!stack.m_41619_()) {
                            Containers.m_18992_(level, basePos.m_123341_(), basePos.m_123342_(), basePos.m_123343_(), stack);
                            // Each slot is emptied after spilling, so a later removal of the other
                            // half finds nothing left to drop.
                            safeBe.getItems().setStackInSlot(i, ItemStack.f_41583_);
                        }
                    }
                }
            }
            
            BlockPos otherPos = half == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
            BlockState otherState = level.m_8055_(otherPos);
            // Requiring the opposite half avoids removing an unrelated safe stacked above: if this
            // is a lower half, a second safe's lower half above has the same HALF value and is
            // left alone.
            if (otherState.m_60734_() == this && otherState.m_61143_(HALF) != half) {
                // Marking the partner makes its own removal skip this method's pairing logic,
                // which would otherwise try to clear this half again.
                FALLING_POS.add(otherPos.m_121878_());
                level.m_7731_(otherPos, Blocks.f_50016_.m_49966_(), 3 | 32);
                FALLING_POS.remove(otherPos.m_121878_());
            }
        }
        super.m_6810_(state, level, pos, newState, movedByPiston);
    }
    
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        // Client-side breaking uses the default behaviour; the pair is handled on the server.
        if (level.f_46443_) {
            super.m_5707_(level, pos, state, player);
            return;
        }
        
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        
        // Recursion guard: if we're already redirecting this base, let vanilla handle it
        long guard = basePos.m_121878_();
        // A base already being destroyed through the upper-half redirect falls back to default
        // handling instead of redirecting again.
        if (BREAK_REDIRECT_GUARD.contains(guard)) {
            super.m_5707_(level, pos, state, player);
            return;
        }
        
        // Breaking the top clears it quietly, then destroys the base with drops as this player, so
        // contents and the item come from the base once.
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            BREAK_REDIRECT_GUARD.add(guard);
            try {
                FALLING_POS.add(pos.m_121878_());
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3 | 32);
                FALLING_POS.remove(pos.m_121878_());
                level.m_46953_(basePos, true, player);
            } finally {
                // The finally block clears the guard even if destroying the base throws, so later
                // breaks of this safe aren't stuck on the fallback.
                BREAK_REDIRECT_GUARD.remove(guard);
            }
            return;
        }
        
        // Breaking the base first clears the top quietly; the base's own removal then finds no
        // partner and only drops contents.
        BlockPos upper = basePos.m_7494_();
        BlockState upperState = level.m_8055_(upper);
        if (upperState.m_60734_() == this && upperState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            FALLING_POS.add(upper.m_121878_());
            level.m_7731_(upper, Blocks.f_50016_.m_49966_(), 3 | 32);
            FALLING_POS.remove(upper.m_121878_());
        }
        super.m_5707_(level, pos, state, player);
    }
    
    /**
     * Break effects always use the base state's id at the clicked position, so both halves show
     * the same particles; without a base the default is used.
     */
    @Override
    public void m_142387_(Level level, Player player, BlockPos pos, BlockState state) {
        BlockPos basePos = state.m_61143_(HALF) == DoubleBlockHalf.UPPER ? pos.m_7495_() : pos;
        BlockState baseState = level.m_8055_(basePos);
        if (baseState.m_60734_() != this) {
            super.m_142387_(level, player, pos, state);
            return;
        }
        int eventId = Block.m_49956_(baseState);
        level.m_5898_(player, 2001, pos, eventId);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        // Only the base decides whether to fall, and only when the block below passes
        // FallingBlock's static check.
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return;
        if (!FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))) return;
        if (pos.m_123342_() < level.m_141937_()) return;
        
        CompoundTag beTag = null;
        if (level.m_7702_(pos) instanceof SafeBlockEntity be) {
            // The block entity data is saved before the base is replaced, so the contents can ride
            // with the falling entity.
            beTag = be.m_187482_();
        }
        
        // Both positions are marked so the top's removal and the base's replacement skip pairing,
        // content spilling and loot.
        FALLING_POS.add(pos.m_121878_());
        FALLING_POS.add(pos.m_7494_().m_121878_());
        
        BlockPos upper = pos.m_7494_();
        BlockState upperState = level.m_8055_(upper);
        if (upperState.m_60734_() == this && upperState.m_61143_(HALF) == DoubleBlockHalf.UPPER) {
            level.m_7731_(upper, Blocks.f_50016_.m_49966_(), 3 | 32);
        }
        
        // The falling entity takes the base's place; attaching the saved tag carries owner and
        // contents to the landing spot.
        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
        if (beTag != null) {
            falling.f_31944_ = beTag;
        }
        
        FALLING_POS.remove(pos.m_121878_());
        FALLING_POS.remove(pos.m_7494_().m_121878_());
    }
    
    @Override
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replacedState, FallingBlockEntity falling) {
        super.m_48792_(level, pos, state, replacedState, falling);
        // Only a landed base rebuilds the top, copying its landed state with HALF switched to
        // UPPER.
        if (state.m_61143_(HALF) != DoubleBlockHalf.LOWER) return;
        
        BlockPos upper = pos.m_7494_();
        BlockState upperState = level.m_8055_(upper);
        // The top is placed only where the block above can be replaced, and only if the landed
        // block is still this safe.
        if (upperState.m_247087_()) {
            BlockState s = level.m_8055_(pos);
            if (s.m_60734_() == this) {
                level.m_7731_(upper, s.m_61124_(HALF, DoubleBlockHalf.UPPER), 3);
            }
        }
    }
    
    /**
     * The upper half yields no loot, so the safe drops as one item. A falling base yields none
     * either, since the falling entity carries the safe.
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        if (state.m_61143_(HALF) == DoubleBlockHalf.UPPER) return List.of();
        Vec3 origin = builder.m_287261_(LootContextParams.f_81460_);
        // The loot origin is turned back into a block position so it can be matched against the
        // marked positions.
        if (origin != null && FALLING_POS.contains(BlockPos.m_274446_(origin).m_121878_())) return List.of();
        return super.m_49635_(state, builder);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Must list every property the constructor's default state sets, or that state can't be
        // built.
        builder.m_61104_(FACING, OPEN, HALF);
    }
    
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return newBlockEntity(pos, state);
    }
}
