// Stand-in for the game's ServerPlayer: a named player at a place, with its stats and the messages
// sent to it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class ServerPlayer extends Entity {
    private static final String TIME_SINCE_REST = Stats.f_12988_.m_12902_(Stats.f_12992_);
    public final List<String> messages = new ArrayList<>();
    private final GameProfile profile;
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(ServerLevel level, String name, BlockPos pos, int ticksSinceRest) {
        super(new EntityType<>("player", MobCategory.MISC, 1.8f));
        this.profile = new GameProfile(name);
        m_6034_(pos.x(), pos.y(), pos.z());
        stats.setValue(TIME_SINCE_REST, ticksSinceRest);
        // The player joins the level on construction here; in the game, the player list adds a new
        // player to its level.
        level.m_6907_().add(this);
    }

    public GameProfile getGameProfile() {
        return profile;
    }

    public ServerStatsCounter m_8951_() {
        return stats;
    }

    void tick() {
        stats.setValue(TIME_SINCE_REST, stats.m_13015_(TIME_SINCE_REST) + 1);
    }
}
