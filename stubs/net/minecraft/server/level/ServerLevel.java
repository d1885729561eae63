// Stand-in for Minecraft 1.20.1: ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(server.out);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    /** The players online, from the server's player list. */
    @Override
    public List<ServerPlayer> m_6907_() { return List.copyOf(server.m_6846_().players.values()); }
}
