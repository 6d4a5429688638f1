// Stand-in for the game's ServerLevel: a flat world (solid to y=62, a floor block at y=63, air above)
// of one biome, one light level and one difficulty, that keeps the entities added to it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel {
    private final Holder<Biome> biome;
    private final int light;
    private final Difficulty difficulty;
    private final BlockState floor;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(Holder<Biome> biome, int light, Difficulty difficulty, BlockState floor) {
        this.biome = biome;
        this.light = light;
        this.difficulty = difficulty;
        this.floor = floor;
    }

    public List<ServerPlayer> m_6907_() {
        return players;
    }

    public boolean m_7232_(int chunkX, int chunkZ) {
        return true;
    }

    public int m_6924_(Heightmap.Types type, int x, int z) {
        return 64;
    }

    public int m_141937_() {
        return -64;
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.y() > 63 ? Blocks.AIR : pos.y() == 63 ? floor : Blocks.STONE;
    }

    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public int m_46803_(BlockPos pos) {
        return light;
    }

    public DifficultyInstance m_6436_(BlockPos pos) {
        return new DifficultyInstance(difficulty);
    }

    public Difficulty m_46791_() {
        return difficulty;
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> m_8583_() {
        return entities;
    }

    /**
     * No natural spawner and no mob AI: a tick only advances the players' time since rest.
     */
    public void tick(BooleanSupplier hasTimeLeft) {
        players.forEach(ServerPlayer::tick);
    }
}
