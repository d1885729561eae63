// Stand-in for Minecraft 1.20.1: LevelAccessor.
package net.minecraft.world.level;

public interface LevelAccessor extends BlockGetter {
}
