// Stand-in for Minecraft 1.20.1: LootContextParam.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
