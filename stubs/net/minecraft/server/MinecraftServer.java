// Stand-in for Minecraft 1.20.1: MinecraftServer, reduced to what the host needs: one level, its players, commands.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final GameProfileCache profileCache = new GameProfileCache();
    private final PlayerList playerList = new PlayerList();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerLevel level;
    public final Consumer<String> out;

    public MinecraftServer(Consumer<String> out) {
        this.out = out;
        this.level = new ServerLevel(this);
    }

    public GameProfileCache m_129927_() { return profileCache; }
    public PlayerList m_6846_() { return playerList; }
}
