/*
 * Base for the host-driven tests. start writes the config and then builds a new host without echo,
 * and the helpers reach into that host's level and players.
 */
package com.talletra.steelhold;

import com.talletra.steelhold.content.SafeBlockEntity;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in host on a game folder of the test's own, with the config it is given. */
abstract class HostTest {
    /**
     * JUnit supplies a new temporary directory for each test, so configs and hosts are not shared
     * between tests.
     */
    @TempDir
    Path dir;
    Host host;

    Host start(String config) throws Exception {
        writeConfig(config);
        return host = new Host(dir, false);
    }

    /**
     * The name must match what Host.loadConfig looks for, the mod id plus "-common.toml". An empty
     * string writes an empty file.
     */
    void writeConfig(String config) throws Exception {
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/steelhold-common.toml"), config);
    }

    String run(String... lines) {
        return host.run(lines);
    }

    BlockState state(int x, int y, int z) {
        return host.level.m_8055_(new BlockPos(x, y, z));
    }

    /**
     * Casts without a check, so it is meant only for positions that hold a safe.
     */
    SafeBlockEntity safe(int x, int y, int z) {
        return (SafeBlockEntity) host.level.m_7702_(new BlockPos(x, y, z));
    }

    ServerPlayer player(String name) {
        return host.player(name);
    }
}
