/*
 * Holds one world's per-mob limits and per-category caps in two sorted maps and persists them as a
 * properties file in that world's folder. load reads keys prefixed "mob." and "mobcap.", and save
 * writes the same keys back. Reads of a cap fall back to a fixed default table, and the getters
 * hand out the live maps.
 */
package com.misavio.config;

import com.misavio.MisaVio;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * One world's mob limits and category caps, kept in a plain settings file in the world folder.
 */
public class MisaVioConfig {
    private static final String FILE_NAME = MisaVio.MOD_ID + ".properties";
    /**
     * The game's own cap for each category, answered when none is configured.
     */
    private static final Map<String, Integer> DEFAULT_CAPS = Map.of("monster", 70, "creature", 10, "ambient", 15,
        "axolotls", 5, "underground_water_creature", 5, "water_creature", 5, "water_ambient", 20, "misc", -1);

    /**
     * TreeMaps keep keys in name order, which is the order the list reply shows them in.
     */
    private final Map<String, Integer> mobLimits = new TreeMap<>();
    private final Map<String, Integer> mobCaps = new TreeMap<>();
    private final Path file;

    /**
     * A null folder keeps the settings in memory only.
     */
    public MisaVioConfig(Path worldPath) {
        this.file = worldPath == null ? null : worldPath.resolve(FILE_NAME);
    }

    /**
     * Starts empty when there is no file. Each value is parsed before its prefix is checked, so
     * any non-integer value fails the load with NumberFormatException. "mob.zombie=5" becomes
     * limit zombie=5 and "mobcap.monster=10" becomes cap monster=10; other keys are dropped.
     */
    public static MisaVioConfig load(Path worldPath) throws IOException {
        MisaVioConfig config = new MisaVioConfig(worldPath);
        if (config.file != null && Files.exists(config.file)) {
            Properties props = new Properties();
            try (Reader in = Files.newBufferedReader(config.file)) {
                props.load(in);
            }
            for (String key : props.stringPropertyNames()) {
                int value = Integer.parseInt(props.getProperty(key).trim());
                if (key.startsWith("mob.")) config.mobLimits.put(key.substring(4), value);
                if (key.startsWith("mobcap.")) config.mobCaps.put(key.substring(7), value);
            }
        }
        return config;
    }

    /**
     * Rebuilds the properties from both maps and overwrites the file; with no file nothing is
     * written.
     */
    public void save() throws IOException {
        if (file == null) return;
        Properties props = new Properties();
        mobLimits.forEach((name, limit) -> props.setProperty("mob." + name, String.valueOf(limit)));
        mobCaps.forEach((category, cap) -> props.setProperty("mobcap." + category, String.valueOf(cap)));
        try (Writer out = Files.newBufferedWriter(file)) {
            props.store(out, "Mob Lite world settings");
        }
    }

    /**
     * Returns the live map, so changes made through it change the config.
     */
    public Map<String, Integer> getAllMobLimits() {
        return mobLimits;
    }

    public Map<String, Integer> getAllMobCaps() {
        return mobCaps;
    }

    public boolean hasMobLimit(String name) {
        return mobLimits.containsKey(name);
    }

    /**
     * Unboxing a missing entry throws NullPointerException; check hasMobLimit first.
     */
    public int getMobLimit(String name) {
        return mobLimits.get(name);
    }

    public void setMobLimit(String name, int limit) {
        mobLimits.put(name, limit);
    }

    /**
     * Answers the configured value, then the game default, then -1. For example, monster answers
     * 70 until setMobCap("monster", 10).
     */
    public int getMobCap(String category) {
        return mobCaps.getOrDefault(category, DEFAULT_CAPS.getOrDefault(category, -1));
    }

    public void setMobCap(String category, int cap) {
        mobCaps.put(category, cap);
    }

    public void clear() {
        mobLimits.clear();
        mobCaps.clear();
    }
}
