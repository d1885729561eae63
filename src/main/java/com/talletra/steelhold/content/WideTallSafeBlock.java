/*
 * Turns four block cells, two wide and two tall, into one safe whose bottom near corner (part 0)
 * is the controller holding the only block entity. Placement checks all four cells, then the
 * server fills the other three and stamps the placer as owner when none is set. Clicks and
 * removals on any cell are routed back to the controller found by findControllerPos. Access checks
 * go through SafeAccess, and removal clears every remaining cell of the safe.
 */
package com.talletra.steelhold.content;

import com.talletra.steelhold.config.SteelholdConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class WideTallSafeBlock extends Block implements EntityBlock, HasSafeTier {
    /**
     * Value is the index into getAllPositions: 0 bottom origin, 1 bottom right, 2 top origin, 3
     * top right.
     */
    public static final IntegerProperty PART = IntegerProperty.m_61631_("part", 0, 3);
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    /**
     * Tier passed in at construction and exposed through getTier; this class does not read it
     * otherwise.
     */
    private final SafeTier tier;

    /**
     * The default state must use properties registered in the builder method below, or setting
     * PART and FACING here would fail.
     */
    public WideTallSafeBlock(SafeTier tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(PART, 0)
                .m_61124_(FACING, Direction.NORTH));
    }

    @Override public SafeTier getTier() { return tier; }

    @Nullable 
    public SafeBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only part 0 gets a SafeBlockEntity, so inventory, owner and id live in one place and the
        // other cells reach them through the controller position.
        return state.m_61143_(PART) == 0 ? new SafeBlockEntity(pos, state) : null;
    }

    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        // Returning null from this placement method cancels placement, so all four cells are
        // checked before anything is placed.
        BlockPos origin = ctx.m_8083_();
        Level level = ctx.m_43725_();
        Direction facing = ctx.m_8125_().m_122424_();

        // Any cell at or above the level's height limit, or any cell not replaceable in this
        // context, rejects the whole safe; for example an origin one below the limit puts the top
        // row at the limit and returns null.
        for (BlockPos p : getAllPositions(origin, facing)) {
            if (p.m_123342_() >= level.m_151558_()) return null;
            if (!level.m_8055_(p).m_60629_(ctx)) return null;
        }
        return this.m_49966_().m_61124_(PART, 0).m_61124_(FACING, facing);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Only the server places the extra cells and sets the owner.
        if (level.f_46443_) return;

        Direction facing = state.m_61143_(FACING);
        var positions = getAllPositions(pos, facing);
        
        // Place all parts with proper facing
        for (int idx = 0; idx < positions.size(); idx++) {
            BlockPos partPos = positions.get(idx);
            // The origin already holds the state returned at placement, so only the other three
            // cells are set, each with its own index as PART.
            if (!partPos.equals(pos)) {
                level.m_7731_(partPos, state.m_61124_(PART, idx).m_61124_(FACING, facing), 3);
            }
        }

        if (placer instanceof Player player && level.m_7702_(pos) instanceof SafeBlockEntity be) {
            // An owner already stored in the block entity is kept rather than replaced by the
            // placer.
            if (be.getOwner() == null) {
                be.setOwner(player.m_20148_());
            }
            be.getSafeId();
        }
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // The client reports success without checking; the server decides whether to open the
        // menu.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockPos control = findControllerPos(level, pos);
        // A cell whose controller cannot be found opens nothing but still consumes the click.
        if (control == null) return InteractionResult.CONSUME;

        if (!SafeAccess.canOpen(level, control, player)) {
            // Shown when there is no SafeBlockEntity at the controller to name the owner.
            String owner = "Unknown";
            if (level.m_7702_(control) instanceof SafeBlockEntity be) {
                owner = be.getOwnerName(level);
            }
            player.m_5661_(Component.m_237113_("\ud83d\udd12 Locked. Owner: " + owner + " \u2014 you need a key."), true);
            return InteractionResult.CONSUME;
        }

        if (level.m_7702_(control) instanceof MenuProvider provider && player instanceof ServerPlayer sp) {
            // The controller position is sent with the screen, so the menu is tied to the block
            // entity no matter which cell was clicked.
            NetworkHooks.openScreen(sp, provider, control);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        // A state change within this same block, such as a PART or FACING update, is not treated
        // as breaking the safe.
        if (state.m_60734_() == newState.m_60734_()) {
            super.m_6810_(state, level, pos, newState, isMoving);
            return;
        }

        BlockPos control;
        Direction facing;

        if (state.m_61143_(PART) == 0) {
            control = pos;
            facing = state.m_61143_(FACING);
        } else {
            // A non-controller cell needs the controller's FACING to rebuild the four positions;
            // without a valid controller it is removed alone.
            control = findControllerPos(level, pos);
            if (control == null) {
                super.m_6810_(state, level, pos, newState, isMoving);
                return;
            }
            BlockState controlState = level.m_8055_(control);
            if (controlState.m_60734_() != this) {
                super.m_6810_(state, level, pos, newState, isMoving);
                return;
            }
            facing = controlState.m_61143_(FACING);
        }

        // Contents drop only when the controller itself goes, on the server, with the config
        // option on; each non-empty slot is spilled at the controller position and then emptied.
        if (!level.f_46443_ && state.m_61143_(PART) == 0 && SteelholdConfig.COMMON.dropContentsOnBreak.get()) {
            if (level.m_7702_(control) instanceof SafeBlockEntity be) {
                for (int i = 0; i < be.getItems().getSlots(); i++) {
                    ItemStack st = be.getItems().getStackInSlot(i);
                    if (!st.m_41619_()) {
                        Containers.m_18992_(level, control.m_123341_(), control.m_123342_(), control.m_123343_(), st);
                        be.getItems().setStackInSlot(i, ItemStack.f_41583_);
                    }
                }
            }
        }

        // Removes the other cells of this safe, skipping any that no longer hold this block, so
        // breaking any one cell takes down all four.
        for (BlockPos p : getAllPositions(control, facing)) {
            if (!p.equals(pos)) {
                BlockState s = level.m_8055_(p);
                if (s.m_60734_() == this) level.m_7471_(p, false);
            }
        }

        super.m_6810_(state, level, pos, newState, isMoving);
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here for the constructor's default state and the
        // per-part states to exist.
        builder.m_61104_(PART, FACING);
    }

    // All 4 block positions: bottom row first, then top row, each row stepping toward the clockwise side of facing
    private static List<BlockPos> getAllPositions(BlockPos origin, Direction facing) {
        // Example: origin (0,64,0) facing NORTH gives right EAST, so the list is (0,64,0),
        // (1,64,0), (0,65,0), (1,65,0).
        Direction right = facing.m_122428_();
        List<BlockPos> out = new ArrayList<>(4);
        for (int y = 0; y <= 1; y++) {
            for (int x = 0; x <= 1; x++) {
                out.add(origin.m_6630_(y).m_5484_(right, x));
            }
        }
        return out;
    }

    @Nullable
    private BlockPos findControllerPos(Level level, BlockPos clickedPos) {
        // The first scan only steps down and along negative X, the controller's side when the
        // right-hand side points toward positive X; other facings fall through to the wider scan
        // below. Either scan takes a controller only when its four cells include the click, so a
        // neighbouring safe's controller is passed over.
        for (int dy = -1; dy <= 0; dy++) {
            for (int dx = -1; dx <= 0; dx++) {
                // Candidates differ from the click only in X and Y, the four cells at or below and
                // at or to the negative-X side of it.
                BlockPos candidate = clickedPos.m_7918_(dx, dy, 0);
                BlockState st = level.m_8055_(candidate);
                if (st.m_60734_() instanceof WideTallSafeBlock && st.m_61143_(PART) == 0
                        && getAllPositions(candidate, st.m_61143_(FACING)).contains(clickedPos)) {
                    return candidate;
                }
            }
        }
        // Searches the whole 3x3x3 cube around the click and takes the first controller of the
        // clicked safe, copied to an immutable position because the iterator reuses one mutable
        // position.
        for (BlockPos p : BlockPos.m_121940_(
                clickedPos.m_7918_(-1, -1, -1),
                clickedPos.m_7918_(1, 1, 1))) {
            BlockState st = level.m_8055_(p);
            if (st.m_60734_() instanceof WideTallSafeBlock && st.m_61143_(PART) == 0
                    && getAllPositions(p, st.m_61143_(FACING)).contains(clickedPos)) {
                return p.m_7949_();
            }
        }
        return null;
    }

    // EntityBlock hook; only the controller part gets a block entity
    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        // Delegates to newBlockEntity, so the part 0 rule is applied in one place.
        return newBlockEntity(pos, state);
    }
}
