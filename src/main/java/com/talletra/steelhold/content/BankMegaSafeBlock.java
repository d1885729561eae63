/*
 * Implements a falling safe that fills a 2x2x2 cube with eight states of this one block, each
 * storing its PX/PY/PZ offset from the origin part plus the shared FACING and OPEN values.
 * Placement checks all eight cells, and the placed-callback then writes every part. Only the
 * origin part gets a SafeBlockEntity, draws a model and yields loot, while clicks and breaks on
 * any part are redirected to the origin through getOriginPos. Mining speed, required tool level
 * and explosion resistance come from the config entries for the block's tier. Two static sets of
 * long position keys, FALLING_POS and BREAK_GUARD, mark positions during a fall and during a
 * forwarded break, so that the usual break handlers skip their extra work.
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
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * Mega "Bank Safe": single placeable multiblock root (2x2x2 / 8 blocks).
 */
public class BankMegaSafeBlock extends FallingBlock implements EntityBlock, HasSafeTier {

    /**
     * Set once at construction; it selects which config entries supply the tool level, hardness
     * and resistance below.
     */
    private final SafeTier tier;

    /**
     * Long keys of all eight part positions of a safe whose origin is being turned into a falling
     * entity. While a key is present, m_6810_ runs only the default path and m_49635_ returns no
     * loot for that origin. The set is filled and emptied within a single m_213897_ call, and it
     * is static, so every instance and level shares it; the keys carry no dimension.
     */
    private static final Set<Long> FALLING_POS = new HashSet<>();
    /**
     * Holds the origin key while a break on a non-origin part is forwarded to the origin; any
     * m_5707_ call for a part of that same safe during that window takes the default path only.
     */
    private static final Set<Long> BREAK_GUARD = new HashSet<>();

    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;
    public static final BooleanProperty OPEN = BooleanProperty.m_61465_("open");

    // 2x2x2 part coordinates relative to origin (master)
    public static final IntegerProperty PX = IntegerProperty.m_61631_("px", 0, 1);
    public static final IntegerProperty PY = IntegerProperty.m_61631_("py", 0, 1);
    public static final IntegerProperty PZ = IntegerProperty.m_61631_("pz", 0, 1);

    private static final VoxelShape FULL = Shapes.m_83144_();
    private static final VoxelShape EMPTY = Shapes.m_83040_();

    public BankMegaSafeBlock(SafeTier tier, BlockBehaviour.Properties props) {
        super(props);
        this.tier = tier;
        // The default state is the closed origin part facing north; m_5573_ and placeAllParts
        // write the real facing and offsets.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH)
                .m_61124_(OPEN, false)
                .m_61124_(PX, 0)
                .m_61124_(PY, 0)
                .m_61124_(PZ, 0)
        );
    }

    @Override
    public SafeTier getTier() { return tier; }

    // ---------------- Tool gate + hardness + explosion ----------------

    private int requiredToolLevelFromConfig() {
        // Reads the config on every call, so a changed value applies to later checks; the switch
        // has one entry per tier, five in all.
        SteelholdConfig.Common c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicToolLevel.get();
            case REINFORCED -> c.reinforcedToolLevel.get();
            case STEELHOLD -> c.steelholdToolLevel.get();
            case VAULT -> c.vaultToolLevel.get();
            case BANK -> c.bankToolLevel.get();
        };
    }

    private double hardnessFromConfig() {
        SteelholdConfig.Common c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicHardness.get();
            case REINFORCED -> c.reinforcedHardness.get();
            case STEELHOLD -> c.steelholdHardness.get();
            case VAULT -> c.vaultHardness.get();
            case BANK -> c.bankHardness.get();
        };
    }

    private double resistanceFromConfig() {
        SteelholdConfig.Common c = SteelholdConfig.COMMON;
        return switch (tier) {
            case BASIC -> c.basicResistance.get();
            case REINFORCED -> c.reinforcedResistance.get();
            case STEELHOLD -> c.steelholdResistance.get();
            case VAULT -> c.vaultResistance.get();
            case BANK -> c.bankResistance.get();
        };
    }

    /**
     * When m_7500_ is true the player passes at once. Otherwise the held stack must support the
     * pickaxe dig action, and its item must be a TieredItem whose tier level reaches the
     * configured minimum. For example, a level of 3 against a required 4 fails, and the player can
     * then neither harvest nor make mining progress.
     */
    private boolean hasRequiredPickaxe(Player player) {
        if (player.m_7500_()) return true;

        ItemStack held = player.m_21205_();
        if (!held.canPerformAction(ToolActions.PICKAXE_DIG)) return false;

        // IMPORTANT: the Item is the tiered thing, not the ToolType
        if (held.m_41720_() instanceof TieredItem tool) {
            int toolLevel = tool.m_43314_().m_6604_();
            int required = requiredToolLevelFromConfig();
            return toolLevel >= required;
        }
        return false;
    }

    /**
     * Harvestability depends only on the player's held tool, not on the state or position, so
     * every part follows the same rule.
     */
    @Override
    public boolean canHarvestBlock(BlockState state, BlockGetter level, BlockPos pos, Player player) {
        return hasRequiredPickaxe(player);
    }

    /**
     * Returns 0, meaning no progress at all, when the pickaxe check fails or the configured
     * hardness is zero or negative. Otherwise the default value is scaled by 10/h: hardness 20
     * halves it, and hardness 5 doubles it.
     */
    @Override
    public float m_5880_(BlockState state, Player player, BlockGetter level, BlockPos pos) {
        if (!hasRequiredPickaxe(player)) return 0.0F;

        float h = (float) hardnessFromConfig();
        if (h <= 0.0F) return 0.0F;

        return super.m_5880_(state, player, level, pos) * (10.0F / h);
    }

    /**
     * With the config flag off, this returns a fixed 5000 for every tier; with it on, it returns
     * the tier's configured resistance, narrowed from double to float.
     */
    @Override
    public float m_7325_() {
        if (!SteelholdConfig.COMMON.explosionCanBreakSafes.get()) return 5000.0F;
        return (float) resistanceFromConfig();
    }

    // ---------------- Geometry helpers ----------------

    private static Direction rightDir(Direction facing) {
        return facing.m_122428_();
    }

    private static Direction backDir(Direction facing) {
        return facing.m_122424_();
    }

    /**
     * Turns part offsets into a world position: px steps along rightDir(facing), pz along
     * backDir(facing), and py vertically. For example, px=1, pz=0, py=1 gives the cell one step to
     * the right of the origin and one up. getOriginPos applies the same steps negated, so the two
     * must be changed together.
     */
    private static BlockPos partPos(BlockPos origin, Direction facing, int px, int py, int pz) {
        BlockPos p = origin;
        if (px != 0) p = p.m_5484_(rightDir(facing), px); // px=1 => right
        if (pz != 0) p = p.m_5484_(backDir(facing), pz);  // pz=1 => back
        if (py != 0) p = p.m_6630_(py);
        return p;
    }

    /**
     * The origin is the part whose three offsets are all zero; it alone gets the block entity, the
     * visible model and the loot.
     */
    private static boolean isOrigin(BlockState state) {
        return state.m_61143_(PX) == 0 && state.m_61143_(PY) == 0 && state.m_61143_(PZ) == 0;
    }

    /**
     * Walks back from a part using that part's own stored facing and offsets. The result is a real
     * origin only if the stored states agree, which is why most callers check the block found
     * there before using it.
     */
    private static BlockPos getOriginPos(BlockPos pos, BlockState state) {
        Direction facing = state.m_61143_(FACING);
        int px = state.m_61143_(PX);
        int py = state.m_61143_(PY);
        int pz = state.m_61143_(PZ);

        BlockPos o = pos;
        if (px != 0) o = o.m_5484_(rightDir(facing), -px);
        if (pz != 0) o = o.m_5484_(backDir(facing), -pz);
        if (py != 0) o = o.m_6625_(py);
        return o;
    }

    // ---------------- Placement ----------------

    private boolean canPlaceAt(Level level, BlockPos origin, Direction facing, BlockPlaceContext ctx) {
        // Checks all eight cells with the context's m_60629_ test before anything is written; a
        // single blocked cell cancels the whole placement.
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    BlockPos p = partPos(origin, facing, px, py, pz);
                    if (!level.m_8055_(p).m_60629_(ctx)) return false;
                }
        return true;
    }

    /**
     * Writes all eight states, the origin included, so the origin that was just placed is
     * rewritten with the same values. It is used after placement and after landing.
     */
    private void placeAllParts(Level level, BlockPos origin, Direction facing, boolean open) {
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    BlockPos p = partPos(origin, facing, px, py, pz);
                    BlockState s = m_49966_()
                            .m_61124_(FACING, facing)
                            .m_61124_(OPEN, open)
                            .m_61124_(PX, px)
                            .m_61124_(PY, py)
                            .m_61124_(PZ, pz);
                    level.m_7731_(p, s, 3);
                }
    }

    /**
     * Changes only cells that still hold this block, so a partly broken safe leaves other blocks
     * untouched.
     */
    private void setOpenAll(Level level, BlockPos origin, Direction facing, boolean open) {
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    BlockPos p = partPos(origin, facing, px, py, pz);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60734_() == this) level.m_7731_(p, s.m_61124_(OPEN, open), 3);
                }
    }

    /**
     * Unlike removeOtherParts, this also clears the origin cell.
     */
    private void removeAllParts(Level level, BlockPos origin, Direction facing) {
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    BlockPos p = partPos(origin, facing, px, py, pz);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60734_() == this) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 35);
                }
    }

    /**
     * Skips offset (0,0,0) so that the caller keeps control of the origin cell. Only cells that
     * still hold this block are cleared.
     */
    private void removeOtherParts(Level level, BlockPos origin, Direction facing) {
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    if (px == 0 && py == 0 && pz == 0) continue;
                    BlockPos p = partPos(origin, facing, px, py, pz);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60734_() == this) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 35);
                }
    }

    /**
     * Facing is the reverse of ctx.m_8125_(). Returning null when any of the eight cells is
     * blocked refuses the placement; otherwise only the origin state is returned, and the other
     * seven parts are added in m_6402_.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext ctx) {
        Level level = ctx.m_43725_();
        Direction facing = ctx.m_8125_().m_122424_();
        BlockPos origin = ctx.m_8083_();

        if (!canPlaceAt(level, origin, facing, ctx)) return null;

        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(OPEN, false)
                .m_61124_(PX, 0).m_61124_(PY, 0).m_61124_(PZ, 0);
    }

    @Override
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.m_6402_(level, pos, state, placer, stack);
        // Parts and owner are written only on the server, where the placement counts.
        if (level.f_46443_) return;

        BlockPos origin = pos;
        Direction facing = state.m_61143_(FACING);

        placeAllParts(level, origin, facing, state.m_61143_(OPEN));

        // assign owner to origin BE
        if (placer instanceof Player p && level.m_7702_(origin) instanceof SafeBlockEntity be) {
            // An owner that is already set is kept, so the placer becomes owner only of an unowned
            // safe.
            if (be.getOwner() == null) be.setOwner(p.m_20148_());
            be.getSafeId(); // ensure safeId exists
        }
    }

    // ---------------- Block entity (only origin part has BE) ----------------

    public @Nullable SafeBlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Non-origin parts get no block entity, so any code that needs the inventory or the owner
        // must first resolve the origin.
        return isOrigin(state) ? new SafeBlockEntity(pos, state) : null;
    }

    // ---------------- Interaction ----------------

    // Any part opens the screen, always through the origin BE holding the inventory.
    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The client reports success at once; all checks, sounds and the screen happen on the
        // server.
        if (level.f_46443_) return InteractionResult.SUCCESS;

        BlockPos origin = getOriginPos(pos, state);
        BlockState originState = level.m_8055_(origin);
        // A part whose origin cell no longer holds this block consumes the click and does nothing.
        if (originState.m_60734_() != this) return InteractionResult.CONSUME;

        if (level.m_7702_(origin) instanceof SafeBlockEntity be) {
            // A refused player gets the owner's name in a status message, and the locked sound
            // plays at the origin.
            if (!SafeAccess.canOpen(level, origin, player)) {
                String ownerName = be.getOwnerName(level);
                player.m_5661_(Component.m_237113_("\ud83d\udd12 Locked. Owner: " + ownerName
                        + " \u2014 you need a key."), true);
                level.m_5594_(null, origin, ModSounds.SAFE_LOCKED.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                return InteractionResult.CONSUME;
            }

            // Only a ServerPlayer can be sent the screen. OPEN is set on every part before the
            // screen opens, and the origin is the position handed to NetworkHooks.
            if (player instanceof ServerPlayer sp) {
                Direction facing = originState.m_61143_(FACING);
                setOpenAll(level, origin, facing, true);
                level.m_5594_(null, origin, ModSounds.SAFE_OPEN.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                NetworkHooks.openScreen(sp, be, origin);
            }
            return InteractionResult.CONSUME;
        }

        return InteractionResult.CONSUME;
    }

    // Every part counts as front layer, so all parts keep a full click shape.
    private boolean isFrontLayer(BlockState state) {
        return true;
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return FULL;
    }

    @Override
    public VoxelShape m_6079_(BlockState state, BlockGetter level, BlockPos pos) {
        return isFrontLayer(state) ? FULL : EMPTY;
    }

    /**
     * Delegates to m_6079_, so this shape follows isFrontLayer as well and is FULL for every part.
     */
    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return m_6079_(state, level, pos);
    }

    /**
     * Only the origin draws a model; the other seven parts render as invisible.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return isOrigin(state) ? RenderShape.MODEL : RenderShape.INVISIBLE;
    }

    /**
     * Turns a part into air when its origin no longer holds this block, or when the changed
     * neighbor sits at one of the eight part positions and is no longer this block. For example,
     * once one part becomes air, each adjacent part sees that change and returns air as well. Any
     * other neighbor change falls through to the falling-block default.
     */
    @Override
    public BlockState m_7417_(BlockState state, Direction dir, BlockState neighbor, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        BlockPos origin = getOriginPos(pos, state);
        BlockState originState = level.m_8055_(origin);

        if (originState.m_60734_() != this) return Blocks.f_50016_.m_49966_();

        Direction facing = originState.m_61143_(FACING);

        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    if (neighborPos.equals(partPos(origin, facing, px, py, pz))) {
                        if (neighbor.m_60734_() != this) return Blocks.f_50016_.m_49966_();
                    }
                }

        return super.m_7417_(state, dir, neighbor, level, pos, neighborPos);
    }

    // ---------------- Drops / breaking ----------------

    @Override
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // During a fall, the default runs alone: no contents drop and no parts are removed while
        // the origin becomes a falling entity.
        if (FALLING_POS.contains(pos.m_121878_())) {
            super.m_6810_(state, level, pos, newState, movedByPiston);
            return;
        }

        // This work runs only when the origin is replaced by a different block. Non-origin parts
        // and same-block state changes, such as OPEN updates, skip it. Because the offsets are
        // zero here, master equals pos.
        if (state.m_60734_() != newState.m_60734_() && isOrigin(state)) {
            BlockPos master = getOriginPos(pos, state);
            Direction facing = state.m_61143_(FACING);

            // With the config on, each non-empty slot is dropped at the origin's coordinates and
            // then emptied in the block entity.
            if (!level.f_46443_ && SteelholdConfig.COMMON.dropContentsOnBreak.get()
                    && level.m_7702_(master) instanceof SafeBlockEntity safeBe) {

                for (int i = 0; i < safeBe.getItems().getSlots(); i++) {
                    ItemStack stack = safeBe.getItems().getStackInSlot(i);
                    if (!stack.m_41619_()) {
                        Containers.m_18992_(level, master.m_123341_(), master.m_123342_(), master.m_123343_(), stack);
                        safeBe.getItems().setStackInSlot(i, ItemStack.f_41583_);
                    }
                }
            }

            // The other parts are removed whether or not the contents were dropped.
            removeOtherParts(level, master, facing);
        }

        super.m_6810_(state, level, pos, newState, movedByPiston);
    }

    /**
     * Only the origin yields loot, so one broken safe drops a single set. The loot is also empty
     * when the loot context's position, converted to a block position, is marked in FALLING_POS.
     */
    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        if (!isOrigin(state)) return List.of();

        Vec3 origin = builder.m_287261_(LootContextParams.f_81460_);
        if (origin != null) {
            BlockPos p = BlockPos.m_274446_(origin);
            if (FALLING_POS.contains(p.m_121878_())) return List.of();
        }
        return super.m_49635_(state, builder);
    }

    // ---------------- Falling behavior ----------------

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource rand) {
        // Only the origin falls, and only when the cell below passes FallingBlock.m_53241_ and the
        // origin's Y is not below m_141937_. The order is fixed: save the block entity data, mark
        // all eight keys, clear the seven other parts, spawn a single falling entity from the
        // origin state, then unmark the keys.
        if (!isOrigin(state)) return;
        if (!FallingBlock.m_53241_(level.m_8055_(pos.m_7495_()))) return;
        if (pos.m_123342_() < level.m_141937_()) return;

        Direction facing = state.m_61143_(FACING);

        CompoundTag beTag = null;
        // Saved before any cell changes, while the origin's block entity is still in place.
        if (level.m_7702_(pos) instanceof SafeBlockEntity be) beTag = be.m_187482_();

        // Marked before any cell changes, so removing the origin during the spawn call takes the
        // plain path and yields no loot.
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++)
                    FALLING_POS.add(partPos(pos, facing, px, py, pz).m_121878_());

        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++) {
                    if (px == 0 && py == 0 && pz == 0) continue;
                    BlockPos p = partPos(pos, facing, px, py, pz);
                    BlockState s = level.m_8055_(p);
                    if (s.m_60734_() == this) level.m_7731_(p, Blocks.f_50016_.m_49966_(), 35);
                }

        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
        // Attaching the tag lets the landed origin's block entity load the saved data.
        if (beTag != null) falling.f_31944_ = beTag;

        // The marks are removed once the spawn call returns, so a later real break at these
        // positions still drops the safe and its contents.
        for (int px = 0; px <= 1; px++)
            for (int py = 0; py <= 1; py++)
                for (int pz = 0; pz <= 1; pz++)
                    FALLING_POS.remove(partPos(pos, facing, px, py, pz).m_121878_());
    }

    /**
     * After a falling origin lands, the other seven parts are rebuilt only if each of their cells
     * passes m_247087_. The loops stop at the first cell that fails, which leaves a lone origin
     * part. placeAllParts also rewrites the origin, using the landed FACING and OPEN values.
     */
    @Override
    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replacedState, FallingBlockEntity falling) {
        super.m_48792_(level, pos, state, replacedState, falling);
        if (!isOrigin(state)) return;

        Direction facing = state.m_61143_(FACING);

        boolean ok = true;
        for (int px = 0; px <= 1 && ok; px++)
            for (int py = 0; py <= 1 && ok; py++)
                for (int pz = 0; pz <= 1 && ok; pz++) {
                    if (px == 0 && py == 0 && pz == 0) continue;
                    BlockPos p = partPos(pos, facing, px, py, pz);
                    if (!level.m_8055_(p).m_247087_()) ok = false;
                }

        if (ok) placeAllParts(level, pos, facing, state.m_61143_(OPEN));
    }

    /**
     * Hands the default handler the origin's state whenever the origin still holds this block;
     * otherwise the clicked part's own state is used.
     */
    @Override
    public void m_142387_(Level level, Player player, BlockPos pos, BlockState state) {
        BlockPos origin = getOriginPos(pos, state);
        BlockState originState = level.m_8055_(origin);
        if (originState.m_60734_() != this) {
            super.m_142387_(level, player, pos, state);
            return;
        }
        super.m_142387_(level, player, pos, originState);
    }

    /**
     * On the server, a hit on a non-origin part is forwarded: the origin is broken on the player's
     * behalf and the rest are removed while BREAK_GUARD holds the origin key, and the default
     * handler is not run for the hit part. Breaking the origin itself removes the other parts
     * first and then runs the default.
     */
    @Override
    public void m_5707_(Level level, BlockPos pos, BlockState state, Player player) {
        if (level.f_46443_) {
            super.m_5707_(level, pos, state, player);
            return;
        }

        BlockPos master = getOriginPos(pos, state);
        long key = master.m_121878_();

        if (BREAK_GUARD.contains(key)) {
            super.m_5707_(level, pos, state, player);
            return;
        }

        // Facing comes from the live origin when it still holds this block; otherwise it falls
        // back to the hit part's own FACING.
        BlockState masterStateNow = level.m_8055_(master);
        Direction facing = masterStateNow.m_60734_() == this
                ? masterStateNow.m_61143_(FACING)
                : state.m_61143_(FACING);

        if (!isOrigin(state)) {
            BREAK_GUARD.add(key);
            try {
                // Breaking the origin with the player, and with drops unless the player is in
                // creative, keeps loot and contents at one place no matter which part was hit.
                level.m_46953_(master, !player.m_7500_(), player);
                removeOtherParts(level, master, facing);
            } finally {
                BREAK_GUARD.remove(key);
            }
            return;
        }

        removeOtherParts(level, master, facing);
        super.m_5707_(level, pos, state, player);
    }

    /**
     * All five properties are registered, so each part state stores its facing, open flag and
     * three offsets.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, OPEN, PX, PY, PZ);
    }

    @Override
    public @Nullable BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return newBlockEntity(pos, state);
    }
}
