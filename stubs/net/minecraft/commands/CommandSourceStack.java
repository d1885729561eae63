// Stand-in for Minecraft 1.20.1: CommandSourceStack, a player or the console running a command.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final Consumer<String> console;

    /** player is null for the console, whose messages go to the console output. */
    public CommandSourceStack(ServerPlayer player, Consumer<String> console) {
        this.player = player;
        this.console = console;
    }

    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public void m_81352_(Component message) {
        send("error", message);
    }

    /**
     * The flag is ignored; Minecraft also tells operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean alsoToOperators) {
        send("chat", message.get());
    }

    private void send(String kind, Component message) {
        if (player != null) player.say(kind, message);
        else console.accept("[console " + kind + "] " + message.getString());
    }
}
