package com.misavio;

import com.misavio.command.MobCommand;
import com.misavio.config.MobCapConfig;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads the config before commands are registered, so the limit starts unset.
 */
public class MisaVio implements ModInitializer {
    public static final String MOD_ID = "mob-lite";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Mob Lite initialized!");
        
        // Load configuration
        MobCapConfig.load();
        
        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Runs inside the callback so the command is added each time a dispatcher is built,
            // not just once.
            MobCommand.register(dispatcher);
        });
    }
}
