// Stand-in for Minecraft 1.20.1: FallingBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingBlock extends Block {
    public FallingBlock(Properties properties) {
        super(properties);
    }

    /**
     * Only air is free here; Minecraft also frees fire, liquids and replaceable blocks.
     */
    public static boolean m_53241_(BlockState state) { return state.isAir(); }

    public void m_48792_(Level level, BlockPos pos, BlockState state, BlockState replaced, FallingBlockEntity falling) {
    }
}
