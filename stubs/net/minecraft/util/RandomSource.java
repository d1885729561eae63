// Stand-in for Minecraft 1.20.1: RandomSource (only passed to block ticks).
package net.minecraft.util;

/**
 * No methods here, unlike Minecraft's RandomSource.
 */
public interface RandomSource {
}
