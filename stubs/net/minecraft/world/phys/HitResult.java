// Stand-in for Minecraft 1.20.1: HitResult; a plain one is a miss.
package net.minecraft.world.phys;

public class HitResult {
}
