// Stand-in for the game's Mob: an entity that a spawn finalizes (no equipment or AI here).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;

public class Mob extends Entity {
    public Mob(EntityType<?> type) {
        super(type);
    }

    public void m_6518_(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType, Object groupData,
            Object tag) {
    }
}
