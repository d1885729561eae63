// Stand-in for Minecraft 1.20.1: BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing",
            List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
    public static final EnumProperty<DoubleBlockHalf> f_61401_ = new EnumProperty<>("half",
            List.of(DoubleBlockHalf.UPPER, DoubleBlockHalf.LOWER));
}
