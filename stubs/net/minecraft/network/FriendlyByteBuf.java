// Stand-in for Minecraft 1.20.1: FriendlyByteBuf, the packet buffer from server to client.
package net.minecraft.network;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final Deque<Long> longs = new ArrayDeque<>();

    public void writeBlockPos(BlockPos pos) { longs.add(pos.m_121878_()); }

    public BlockPos m_130135_() { return BlockPos.of(longs.remove()); }
}
