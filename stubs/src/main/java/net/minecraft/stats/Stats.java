// Stand-in for the game's Stats: f_12988_ is the custom stat type, f_12992_ the time-since-rest key.
package net.minecraft.stats;

public class Stats {
    public static final StatType f_12988_ = new StatType();
    public static final String f_12992_ = "time_since_rest";

    public static class StatType {
        public String m_12902_(String key) {
            return "custom:" + key;
        }
    }
}
