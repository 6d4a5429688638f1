package com.misavio.config;

import net.minecraft.class_1311;

public class MobCapConfig {
    /**
     * Any negative value means unset, and only field_6302 is ever overridden.
     */
    private static int monsterLimit = -1; // -1 means use default behavior

    public static void load() {
        // Initialize with default values
        monsterLimit = -1;
    }

    /**
     * No range check here, so a negative limit acts like a reset.
     */
    public static void setLimit(int limit) {
        monsterLimit = limit;
    }

    public static int getLimit(class_1311 group) {
        if (group == class_1311.field_6302 && monsterLimit >= 0) {
            return monsterLimit;
        }
        return -1; // Use default behavior for other groups or when not set
    }

    public static boolean hasCustomLimit() {
        return monsterLimit >= 0;
    }

    public static int getLimit() {
        return monsterLimit;
    }

    public static void resetLimit() {
        monsterLimit = -1;
    }
}
