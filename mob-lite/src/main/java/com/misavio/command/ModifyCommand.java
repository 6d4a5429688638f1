/*
 * Validates a mob name or mob category against a fixed list, then writes the value into the shared
 * config from MisaVio.getConfig(). Each call returns a success flag and a message for the caller
 * to report, and the same config backs the list and reset calls.
 */
package com.misavio.command;

import com.misavio.MisaVio;
import com.misavio.config.MisaVioConfig;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.minecraft.world.entity.MobCategory;

/**
 * The work behind /modify: checks the names it is given and changes the current world's settings.
 */
public class ModifyCommand {
    /**
     * The mob names that SpawnController has biome rules for.
     */
    public static final List<String> ALL_MOBS = List.of(
        "zombie", "husk", "drowned", "stray", "skeleton", "wither_skeleton", "creeper", "spider", "cave_spider",
        "enderman", "endermite", "slime", "magma_cube", "ghast", "blaze", "piglin", "piglin_brute",
        "zombified_piglin", "hoglin", "zoglin", "strider", "phantom", "witch", "pillager", "vindicator", "evoker",
        "vex", "ravager", "illusioner", "guardian", "elder_guardian", "shulker", "warden", "breeze", "silverfish",
        "bogged", "zombie_villager", "pig", "cow", "sheep", "chicken", "horse", "donkey", "mule", "llama",
        "trader_llama", "cat", "rabbit", "fox", "wolf", "ocelot", "parrot", "panda", "polar_bear", "mooshroom",
        "goat", "frog", "camel", "sniffer", "bee", "allay", "turtle", "villager", "wandering_trader", "iron_golem",
        "snow_golem", "cod", "salmon", "pufferfish", "tropical_fish", "squid", "glow_squid", "dolphin", "axolotl",
        "tadpole", "bat");

    /**
     * Built once from every MobCategory constant through m_21607_, in enum order; setMobCap
     * compares the lowercased input against these strings exactly.
     */
    public static final List<String> MOB_CATEGORIES =
        Arrays.stream(MobCategory.values()).map(MobCategory::m_21607_).toList();

    /**
     * success false means nothing was changed; message is the reply text either way.
     */
    public static class CommandResult {
        public final boolean success;
        public final String message;

        CommandResult(boolean success, String message) {
            this.success = success;
            this.message = message;
        }
    }

    /**
     * Lowercases with Locale.ROOT so neither the check nor the stored key depends on the default
     * locale: "Zombie" is stored as "zombie", while an unknown name is echoed as typed. The limit
     * is stored without any range check here.
     */
    public static CommandResult setMobLimit(String mob, int limit) {
        String name = mob.toLowerCase(Locale.ROOT);
        if (!ALL_MOBS.contains(name)) {
            return new CommandResult(false, "Unknown mob: " + mob);
        }
        MisaVio.getConfig().setMobLimit(name, limit);
        return new CommandResult(true, "Mob limit for " + name + " set to " + limit);
    }

    /**
     * Same steps as setMobLimit, so "MONSTER" is stored under "monster".
     */
    public static CommandResult setMobCap(String category, int value) {
        String name = category.toLowerCase(Locale.ROOT);
        if (!MOB_CATEGORIES.contains(name)) {
            return new CommandResult(false, "Unknown mob category: " + category);
        }
        MisaVio.getConfig().setMobCap(name, value);
        return new CommandResult(true, "Mob cap for " + name + " set to " + value);
    }

    /**
     * An empty map prints "none"; otherwise the map's own toString is used, e.g. "Mob limits:
     * {zombie=5}".
     */
    public static String getConfigList() {
        MisaVioConfig config = MisaVio.getConfig();
        return "Mob limits: " + (config.getAllMobLimits().isEmpty() ? "none" : config.getAllMobLimits())
            + "\nMob caps: " + (config.getAllMobCaps().isEmpty() ? "none" : config.getAllMobCaps());
    }

    /**
     * Empties both maps, so getMobCap answers defaults again, e.g. 70 for monster. Nothing is
     * saved here.
     */
    public static CommandResult reset() {
        MisaVio.getConfig().clear();
        return new CommandResult(true, "All mob limits and caps reset");
    }
}
