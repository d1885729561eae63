// Stand-in for Minecraft 1.20.1: BlockPlaceContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public class BlockPlaceContext {
    private final Level level;
    private final BlockPos pos;
    private final Direction facing;

    /** facing is the horizontal direction the player looks. */
    public BlockPlaceContext(Level level, BlockPos pos, Direction facing) {
        this.level = level;
        this.pos = pos;
        this.facing = facing;
    }

    public BlockPos m_8083_() { return pos; }
    public Level m_43725_() { return level; }
    public Direction m_8125_() { return facing; }
}
