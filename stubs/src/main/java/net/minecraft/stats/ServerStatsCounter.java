// Stand-in for the game's ServerStatsCounter: a player's stat values.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class ServerStatsCounter {
    private final Map<String, Integer> values = new HashMap<>();

    public int m_13015_(String stat) {
        return values.getOrDefault(stat, 0);
    }

    public void setValue(String stat, int value) {
        values.put(stat, value);
    }
}
