// Stand-in for Minecraft 1.20.1: FallingBlockEntity, a block falling one block a tick.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FallingBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlockEntity {
    private final Level level;
    private final BlockState state;
    public BlockPos pos;
    public CompoundTag f_31944_;
    public boolean landed;

    private FallingBlockEntity(Level level, BlockPos pos, BlockState state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos, state);
        level.falling.add(entity);
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        return entity;
    }

    /** Moves down while the block below is free; otherwise lands. */
    public void tick() {
        BlockPos below = pos.m_7495_();
        if (below.m_123342_() >= level.m_141937_() && FallingBlock.m_53241_(level.m_8055_(below))) {
            // Moves one whole block a tick, unlike Minecraft, where the entity speeds up as it
            // falls.
            pos = below;
            return;
        }
        // Always places the block on landing; Minecraft may drop it as an item when it cannot go
        // here.
        landed = true;
        BlockState replaced = level.m_8055_(pos);
        level.m_7731_(pos, state, 3);
        if (state.m_60734_() instanceof FallingBlock block) block.m_48792_(level, pos, state, replaced, this);
        BlockEntity be = level.m_7702_(pos);
        if (f_31944_ != null && be != null) {
            CompoundTag merged = be.m_187482_();
            merged.values().putAll(f_31944_.copy().values());
            be.m_142466_(merged);
        }
        level.out.accept("falling " + state.blockId() + " lands at " + pos);
    }
}
