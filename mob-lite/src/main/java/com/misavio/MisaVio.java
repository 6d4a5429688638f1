/*
 * Sets up the mod on initialization by resetting the monster limit and registering the mob command
 * whenever command registration fires. It also keeps one MisaVioConfig in a static field: init
 * swaps in a pathless one, onWorldLoad reads it from the world's folder, and onWorldUnload writes
 * it back.
 */
package com.misavio;

import com.misavio.command.MobCommand;
import com.misavio.config.MisaVioConfig;
import com.misavio.config.MobCapConfig;

import java.io.IOException;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MisaVio implements ModInitializer {
    public static final String MOD_ID = "mob-lite";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /**
     * Starts with a pathless config, so getConfig has an object to return before any world is
     * loaded.
     */
    private static MisaVioConfig config = new MisaVioConfig(null);

    @Override
    public void onInitialize() {
        LOGGER.info("Mob Lite initialized!");
        
        // Load configuration
        MobCapConfig.load();
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Runs on each registration event, so the command is added to every dispatcher that is
            // built.
            MobCommand.register(dispatcher);
        });
    }

    /**
     * Runs when the server starts: settings left by an earlier world are dropped.
     */
    public static void init() {
        config = new MisaVioConfig(null);
    }

    /**
     * Reads the world's settings; a null path means no folder, and the settings stay in memory.
     */
    public static void onWorldLoad(String worldName, Path worldPath) {
        try {
            config = MisaVioConfig.load(worldPath);
            LOGGER.info("Loaded settings of world {}", worldName);
        } catch (IOException | NumberFormatException e) {
            LOGGER.error("Failed to read settings of world {}: {}", worldName, e.getMessage());
            // The fallback keeps worldPath, so the new default settings stay tied to this world.
            config = new MisaVioConfig(worldPath);
        }
    }

    public static void onWorldUnload() {
        try {
            // A failed write is only logged, and the in-memory settings are left as they were.
            config.save();
            LOGGER.info("Saved world settings");
        } catch (IOException e) {
            LOGGER.error("Failed to write world settings: {}", e.getMessage());
        }
    }

    public static MisaVioConfig getConfig() {
        return config;
    }
}
