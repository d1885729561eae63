// Stand-in for Minecraft 1.20.1: Blocks (air, and the stone of the flat world).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_());
    public static final Block STONE = new Block(BlockBehaviour.Properties.m_284310_().m_60913_(1.5f, 6f));
}
