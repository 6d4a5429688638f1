// Stand-in for the game's dedicated server: one world folder, one level, an op list and a console.
package net.minecraft.server;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.storage.LevelResource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    public static final Logger LOGGER = LoggerFactory.getLogger("Server");
    private final Path worldFolder;
    private final boolean singleplayer;
    private final ServerLevel level;
    private final BufferedReader console;
    private final PlayerList playerList = new PlayerList();
    private Commands commands;
    private volatile boolean running;

    public MinecraftServer(Path worldFolder, boolean singleplayer, ServerLevel level, BufferedReader console) {
        this.worldFolder = worldFolder;
        this.singleplayer = singleplayer;
        this.level = level;
        this.console = console;
    }

    public record WorldData(String m_5462_) {
    }

    public boolean isSingleplayer() {
        return singleplayer;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return level;
    }

    /**
     * Null until runServer builds it, while the game creates its commands before the server runs.
     */
    public Commands getCommands() {
        return commands;
    }

    public WorldData m_129910_() {
        // The level name here is the folder's own name; the game reads it from the world's saved
        // data.
        return new WorldData(worldFolder.getFileName().toString());
    }

    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.id());
    }

    /**
     * Builds the commands, then ticks the level about 20 times a second and runs each console line,
     * until a stop or the end of the console's input.
     */
    public void runServer() {
        commands = new Commands(Commands.CommandSelection.DEDICATED, new CommandBuildContext());
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = console.readLine()) != null; ) lines.add(line);
            } catch (IOException e) {
                LOGGER.error("Console read failed", e);
            }
            lines.add("stop");
        }, "Server console handler");
        reader.setDaemon(true);
        reader.start();
        running = true;
        try {
            while (running) {
                String line = lines.poll(50, TimeUnit.MILLISECONDS);
                if (line != null) runCommand(line);
                level.tick(() -> true);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void runCommand(String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        if (command.isBlank()) return;
        // Stop is caught before the dispatcher, which holds no stop command, unlike the game's
        // registered one.
        if (command.equals("stop")) {
            stopServer();
            return;
        }
        try {
            commands.getDispatcher().execute(command, new CommandSourceStack(this, null));
        } catch (CommandSyntaxException e) {
            LOGGER.info(e.getMessage());
        }
    }

    public void stopServer() {
        LOGGER.info("Stopping server");
        running = false;
    }
}
