// Stand-in for Minecraft 1.20.1: Level, a flat world (stone below y 64) running the block rules the mod relies on.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class Level implements LevelAccessor {
    /**
     * Always false in this stub, so the level always acts as the server side.
     */
    public final boolean f_46443_ = false;
    public final Consumer<String> out;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Long> scheduledTicks = new LinkedHashMap<>();
    public final List<FallingBlockEntity> falling = new ArrayList<>();
    public final List<ItemStack> drops = new ArrayList<>();
    public final List<String> sounds = new ArrayList<>();
    public final List<String> levelEvents = new ArrayList<>();
    private final RandomSource random = new RandomSource() { };
    private long time;

    protected Level(Consumer<String> out) {
        this.out = out;
    }

    public abstract List<? extends Player> m_6907_();
    public int m_151558_() { return 320; }
    public int m_141937_() { return -64; }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        return (y < 64 && y >= m_141937_() ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return false;
        blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (be != null) be.setBlockState(state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock eb && !blockEntities.containsKey(pos) && m_8055_(pos).equals(state)) {
            BlockEntity created = eb.m_142194_(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
                created.onLoad();
            }
        }
        // Only shape updates run; Minecraft also calls neighborChanged when flag 1 is set and caps
        // the recursion depth, which this stub does not.
        if ((flags & 16) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos np = pos.m_5484_(d, 1);
                BlockState ns = m_8055_(np);
                BlockState answer = ns.m_60734_().m_7417_(ns, d.m_122424_(), state, this, np, pos);
                if (!answer.equals(ns)) {
                    if (answer.isAir()) m_46953_(np, true, null);
                    else m_7731_(np, answer, flags & ~33);
                }
                if (m_8055_(np).m_60734_() instanceof FallingBlock) scheduledTicks.putIfAbsent(np, time + 2);
            }
        }
        if (state.m_60734_() instanceof FallingBlock) scheduledTicks.putIfAbsent(pos, time + 2);
        return true;
    }

    /** The default onRemove: the block entity goes when the block changes. */
    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        if (be != null) be.invalidateCaps();
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        // isMoving is ignored, and air replaces the block even where Minecraft would leave its
        // fluid.
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public boolean m_46953_(BlockPos pos, boolean drop, Entity entity) {
        BlockState state = m_8055_(pos);
        // Unlike Minecraft, no level event is raised for the break, and the block always becomes
        // air rather than its fluid.
        if (state.isAir()) return false;
        if (drop) dropLoot(state, pos);
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** The block's drops (getDrops, with ORIGIN the block's centre) become dropped items. */
    public void dropLoot(BlockState state, BlockPos pos) {
        Vec3 centre = new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5);
        LootParams.Builder params = new LootParams.Builder(this).withParameter(LootContextParams.f_81460_, centre);
        for (ItemStack stack : state.m_60734_().m_49635_(state, params)) dropItem(centre.x, centre.y, centre.z, stack);
    }

    public void dropItem(double x, double y, double z, ItemStack stack) {
        drops.add(stack);
        out.accept("drop " + stack + " at " + (int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z));
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound.getLocation().toString());
        out.accept("sound " + sound.getLocation() + " at " + pos);
    }

    public void m_5898_(Player player, int event, BlockPos pos, int data) {
        levelEvents.add(event + " at " + pos);
    }

    /** One game tick: due block ticks, then falling blocks. */
    public void tick() {
        time++;
        List<BlockPos> due = new ArrayList<>();
        scheduledTicks.forEach((pos, at) -> { if (at <= time) due.add(pos); });
        for (BlockPos pos : due) {
            scheduledTicks.remove(pos);
            BlockState state = m_8055_(pos);
            state.m_60734_().m_213897_(state, (ServerLevel) this, pos, random);
        }
        for (FallingBlockEntity entity : new ArrayList<>(falling)) entity.tick();
        falling.removeIf(e -> e.landed);
    }
}
