// Stand-in for Minecraft 1.20.1: ServerLevel.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(server.out);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }
}
