/*
 * Tops up mob populations in a server level toward per-mob limits read from the mod's config, and
 * answers whether one more spawn of a named mob is allowed. forceSpawnToLimits walks every
 * configured limit, counts existing entities of the matching registry type and hands the shortfall
 * either to the phantom routine or to the general routine. The general routine samples random
 * positions around random players and filters them through canSpawn, which uses canSpawnInBiome
 * and isValidSpawnBlock, before spawnMobAt creates the mob. shouldAllowSpawn and getModifiedMobCap
 * read the same config for outside callers, and all random choices come from one shared Random.
 */
package com.misavio.spawn;

import com.misavio.MisaVio;
import com.misavio.config.MisaVioConfig;

import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class SpawnController {
    /**
     * Shared by every spawn routine here and built with the default constructor, so sampled
     * positions do not follow the world seed and differ from run to run.
     */
    private static final Random RANDOM = new Random();

    /**
     * Each configured entry is handled on its own, in map iteration order. An entry is skipped
     * when its limit is zero or negative, its name matches no registry type, or the current count
     * already meets or exceeds the limit. Example: limit 30 with 12 present gives needed 18. A
     * non-phantom limit of 200 with none present is capped to 50 for this call, and the rest is
     * left for later calls.
     */
    public static void forceSpawnToLimits(ServerLevel level) {
        MisaVioConfig config = MisaVio.getConfig();
        Map<String, Integer> limits = config.getAllMobLimits();
        
        // With no limits or no players there is nothing to act on, and the random player pick
        // later would throw on an empty list because nextInt rejects a bound of zero.
        if (limits.isEmpty()) {
            return;
        }
        
        List<ServerPlayer> players = level.m_6907_();
        if (players.isEmpty()) {
            return;
        }
        
        for (Map.Entry<String, Integer> entry : limits.entrySet()) {
            String mobName = entry.getKey();
            int limit = entry.getValue();
            
            if (limit <= 0) continue;
            
            EntityType<?> entityType = getEntityType(mobName);
            if (entityType == null) continue;
            
            int currentCount = countMobsOfType(level, entityType);
            int needed = limit - currentCount;
            
            if (needed <= 0) continue;
            
            // Phantoms are placed above players by their own routine, which skips canSpawn and the
            // cap of 50 used below.
            if (mobName.equals("phantom")) {
                trySpawnPhantoms(level, players, needed);
            } else {
                tryNaturalSpawn(level, entityType, players, Math.min(needed, 50));
            }
        }
    }
    
    /**
     * Gives up after twenty attempts per mob wanted, so needed 50 allows at most 1000 tries, and
     * stops early once needed is reached. Each try picks a player uniformly, so all players share
     * one budget instead of each getting their own.
     */
    private static void tryNaturalSpawn(ServerLevel level, EntityType<?> entityType, 
                                        List<ServerPlayer> players, int needed) {
        int spawned = 0;
        int attempts = needed * 20;
        
        for (int i = 0; i < attempts && spawned < needed; i++) {
            ServerPlayer player = players.get(RANDOM.nextInt(players.size()));
            BlockPos playerPos = player.m_20183_();
            
            // Pick a chunk within 8 chunks of the player
            int chunkX = (playerPos.m_123341_() >> 4) + RANDOM.nextInt(17) - 8;
            // Both axes use nextInt(17) - 8, which gives -8 to 8. The shift by 4 floors toward
            // negative infinity, so x = -1 lies in chunk -1, and x = 100 lies in chunk 6, giving
            // chunks -2 to 14.
            int chunkZ = (playerPos.m_123343_() >> 4) + RANDOM.nextInt(17) - 8;
            
            // A chunk that fails m_7232_ simply uses up this attempt, with no retry.
            if (!level.m_7232_(chunkX, chunkZ)) continue;
            
            // Shifting back by 4 gives the chunk's first block, and adding 0 to 15 picks a column
            // inside it.
            int x = (chunkX << 4) + RANDOM.nextInt(16);
            int z = (chunkZ << 4) + RANDOM.nextInt(16);
            int surfaceY = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
            int minY = level.m_141937_();
            // y is uniform from minY up to surfaceY inclusive, so in deep worlds most picks land
            // underground. Example: minY -64 and surfaceY 70 give nextInt(135), so y runs from -64
            // to 70. Math.max keeps the bound positive if surfaceY lies below minY, since nextInt
            // rejects zero or less.
            int y = minY + RANDOM.nextInt(Math.max(1, surfaceY - minY + 1));
            
            BlockPos pos = new BlockPos(x, y, z);
            
            // Only spawn between 24 and 128 blocks from the player
            double distSq = playerPos.m_123331_(pos);
            // Compared as squares, 576 and 16384, which avoids a square root. Because y spans the
            // whole column, a point far below a player standing at the surface can still be
            // rejected as more than 128 away.
            if (distSq < 24 * 24 || distSq > 128 * 128) continue;
            
            // A position that passes canSpawn can still fail in spawnMobAt, and only a successful
            // add counts toward needed.
            if (canSpawn(level, entityType, pos)) {
                if (spawnMobAt(level, entityType, pos)) {
                    spawned++;
                }
            }
        }
    }
    
    /**
     * Runs the name-based biome rule first, then block rules chosen by the type's category, then
     * an m_46803_ check for monsters and creatures. Categories that are neither aquatic, monster
     * nor creature take the land block rules with no m_46803_ check.
     */
    private static boolean canSpawn(ServerLevel level, EntityType<?> entityType, BlockPos pos) {
        var blockBelow = level.m_8055_(pos.m_7495_());
        var blockAt = level.m_8055_(pos);
        var blockAbove = level.m_8055_(pos.m_7494_());
        Holder<Biome> biomeHolder = level.m_204166_(pos);
        String mobName = EntityType.m_20613_(entityType).m_135815_();
        
        MobCategory category = entityType.m_20674_();
        
        if (!canSpawnInBiome(mobName, biomeHolder, pos, blockBelow, blockAt)) {
            return false;
        }
        
        boolean isAquatic = category == MobCategory.WATER_CREATURE || 
                           category == MobCategory.WATER_AMBIENT ||
                           category == MobCategory.UNDERGROUND_WATER_CREATURE ||
                           category == MobCategory.AXOLOTLS;
        
        boolean isPassive = category == MobCategory.CREATURE;
        boolean isHostile = category == MobCategory.MONSTER;
        
        // Aquatic categories need the water fluid tag at the position itself and skip every
        // block-below rule.
        if (isAquatic) {
            if (!blockAt.m_60819_().m_205070_(FluidTags.f_13131_)) {
                return false;
            }
        } else {
            // Land types need a block below that passes m_280296_ and is not in the rejected list.
            // The position itself must pass m_60795_ or hold water, and when m_20679_ exceeds 1.0
            // the block above must also pass m_60795_.
            if (!blockBelow.m_280296_()) return false;
            if (!isValidSpawnBlock(blockBelow)) return false;
            
            if (!blockAt.m_60795_() && !blockAt.m_60819_().m_205070_(FluidTags.f_13131_)) return false;
            if (entityType.m_20679_() > 1.0f && !blockAbove.m_60795_()) return false;
        }
        
        // Monsters are refused above 7 and creatures below 9, so a value of exactly 8 admits
        // neither.
        if (isHostile) {
            if (level.m_46803_(pos) > 7) return false;
        }
        
        if (isPassive) {
            if (level.m_46803_(pos) < 9) return false;
        }
        
        return true;
    }
    
    /**
     * Rejects a state that matches any of sixteen fixed blocks, checked in two groups, and accepts
     * everything else. It is only consulted for land types, after the m_280296_ test.
     */
    private static boolean isValidSpawnBlock(BlockState blockState) {
        if (blockState.m_60713_(Blocks.f_50050_) || 
            blockState.m_60713_(Blocks.f_50051_) ||
            blockState.m_60713_(Blocks.f_50052_) ||
            blockState.m_60713_(Blocks.f_50053_) ||
            blockState.m_60713_(Blocks.f_50054_) ||
            blockState.m_60713_(Blocks.f_50055_) ||
            blockState.m_60713_(Blocks.f_152470_) ||
            blockState.m_60713_(Blocks.f_152471_) ||
            blockState.m_60713_(Blocks.f_220838_) ||
            blockState.m_60713_(Blocks.f_271115_)) {
            return false;
        }
        if (blockState.m_60713_(Blocks.f_50058_) ||
            blockState.m_60713_(Blocks.f_50185_) ||
            blockState.m_60713_(Blocks.f_50126_) ||
            blockState.m_60713_(Blocks.f_50354_) ||
            blockState.m_60713_(Blocks.f_50568_) ||
            blockState.m_60713_(Blocks.f_50375_)) {
            return false;
        }
        return true;
    }
    
    /**
     * Computes every biome and footing flag up front, then decides by the exact name string. Names
     * not listed fall to the default, which excludes only isNether, isEnd and inWater. Many named
     * cases return false outright, so tryNaturalSpawn never places those mobs, whatever their
     * limit.
     */
    private static boolean canSpawnInBiome(String mobName, Holder<Biome> biome, BlockPos pos, 
            BlockState blockBelow,
            BlockState blockAt) {
        
        boolean isDesert = biome.m_203565_(Biomes.f_48203_);
        boolean isCold = biome.m_203565_(Biomes.f_48212_) || biome.m_203565_(Biomes.f_48211_) || 
                         biome.m_203565_(Biomes.f_48172_) || biome.m_203565_(Biomes.f_186761_) ||
                         biome.m_203565_(Biomes.f_48152_) || biome.m_203565_(Biomes.f_48182_);
        boolean isOcean = biome.m_203656_(BiomeTags.f_207603_);
        boolean isRiver = biome.m_203656_(BiomeTags.f_207605_);
        boolean isBeach = biome.m_203656_(BiomeTags.f_207604_);
        boolean isSwamp = biome.m_203565_(Biomes.f_48207_) || biome.m_203565_(Biomes.f_220595_);
        boolean isMushroomFields = biome.m_203565_(Biomes.f_48215_);
        boolean isNether = biome.m_203656_(BiomeTags.f_207612_);
        boolean isEnd = biome.m_203656_(BiomeTags.f_215818_);
        boolean isSoulSandValley = biome.m_203565_(Biomes.f_48199_);
        boolean isCrimsonForest = biome.m_203565_(Biomes.f_48200_);
        boolean isNetherWastes = biome.m_203565_(Biomes.f_48209_);
        boolean isBasaltDeltas = biome.m_203565_(Biomes.f_48175_);
        boolean isDripstone = biome.m_203565_(Biomes.f_151784_);
        boolean isLushCaves = biome.m_203565_(Biomes.f_151785_);
        boolean isJungle = biome.m_203656_(BiomeTags.f_207610_);
        boolean isForest = biome.m_203656_(BiomeTags.f_207611_);
        boolean isTaiga = biome.m_203656_(BiomeTags.f_207609_);
        boolean isSavanna = biome.m_203656_(BiomeTags.f_215816_);
        boolean isBadlands = biome.m_203656_(BiomeTags.f_207607_);
        boolean isPlains = biome.m_203565_(Biomes.f_48202_) || biome.m_203565_(Biomes.f_48176_) ||
                          biome.m_203565_(Biomes.f_186754_);
        boolean isMountain = biome.m_203656_(BiomeTags.f_207606_);
        boolean isCherryGrove = biome.m_203565_(Biomes.f_271432_);
        
        // inWater looks at the fluid at the position, while the on* flags look only at the block
        // below. onSpawnable counts grass and the three dirt-group blocks, not sand.
        boolean inWater = blockAt.m_60819_().m_205070_(FluidTags.f_13131_);
        boolean onGrass = blockBelow.m_60713_(Blocks.f_50440_);
        boolean onSand = blockBelow.m_60713_(Blocks.f_49992_) || blockBelow.m_60713_(Blocks.f_49993_);
        boolean onDirt = blockBelow.m_60713_(Blocks.f_50493_) || blockBelow.m_60713_(Blocks.f_50546_) || 
                        blockBelow.m_60713_(Blocks.f_50599_);
        boolean onSpawnable = onGrass || onDirt;
        
        // Mushroom fields veto every mob except mooshroom before the switch runs, which overrides
        // permissive cases such as enderman or the default.
        if (isMushroomFields) {
            if (!mobName.equals("mooshroom")) return false;
        }
        
        switch (mobName) {
            case "zombie":
                return !isDesert && !isCold && !isNether && !isEnd && !inWater;
            
            case "husk":
                return isDesert && !inWater;
            
            case "drowned":
                return inWater && (isOcean || isRiver || isSwamp || isBeach);
            
            case "stray":
                return isCold && !isNether && !isEnd && !inWater;
            
            case "skeleton":
                return !isCold && !isNether && !isEnd && !isSoulSandValley && !inWater;
            
            case "wither_skeleton":
                return isNether && !inWater;
            
            case "creeper":
                return !isNether && !isEnd && !inWater;
            
            case "spider":
                return !isNether && !isEnd && !inWater;
            
            // Height cutoffs compare the block y directly: for cave_spider, y 49 passes and y 50
            // fails.
            case "cave_spider":
                return !isNether && !isEnd && !inWater && pos.m_123342_() < 50;
            
            case "enderman":
                return !inWater;
            
            case "endermite":
                return isEnd && !inWater;
            
            // Outside swamps a slime needs y below 40, while in swamps any height passes.
            case "slime":
                return !inWater && (isSwamp || pos.m_123342_() < 40);
            
            case "magma_cube":
                return isNether;
            
            case "ghast":
                return isNether && (isSoulSandValley || isNetherWastes || isBasaltDeltas);
            
            case "blaze":
                return isNether;
            
            case "piglin":
                return isNether && (isCrimsonForest || isNetherWastes);
            
            case "piglin_brute":
                return false;
            
            case "zombified_piglin":
                return isNether;
            
            case "hoglin":
                return isNether && isCrimsonForest;
            
            case "zoglin":
                return false;
            
            case "strider":
                return isNether;
            
            case "phantom":
                return !isNether && !isEnd && !inWater;
            
            case "witch":
                return (isSwamp || (!isNether && !isEnd)) && !inWater;
            
            case "pillager":
                return !isNether && !isEnd && !isOcean && !inWater;
            
            case "vindicator":
                return false;
            
            case "evoker":
                return false;
            
            case "vex":
                return false;
            
            case "ravager":
                return false;
            
            case "illusioner":
                return false;
            
            case "guardian":
                return inWater && isOcean;
            
            case "elder_guardian":
                return false;
            
            case "shulker":
                return false;
            
            case "warden":
                return false;
            
            case "breeze":
                return false;
            
            case "silverfish":
                return !isNether && !isEnd && !inWater && pos.m_123342_() < 60;
            
            case "bogged":
                return (isSwamp || isDripstone || isLushCaves) && !inWater;
            
            case "zombie_villager":
                return !isDesert && !isCold && !isNether && !isEnd && !inWater;
            
            case "pig":
            case "cow":
            case "sheep":
                return !isNether && !isEnd && !inWater && onSpawnable && 
                       !isOcean && !isDesert && !isBadlands;
            
            case "chicken":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       !isOcean && !isDesert;
            
            case "horse":
            case "donkey":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       (isPlains || isSavanna);
            
            case "mule":
                return false;
            
            case "llama":
            case "trader_llama":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       (isSavanna || isMountain);
            
            case "cat":
                return false;
            
            case "rabbit":
                return !isNether && !isEnd && !inWater && 
                       (isDesert || isCold || isForest || isPlains || isCherryGrove);
            
            case "fox":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       (isTaiga || isCold);
            
            case "wolf":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       (isForest || isTaiga || isCold);
            
            case "ocelot":
                return !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            
            case "parrot":
                return !isNether && !isEnd && !inWater && isJungle;
            
            case "panda":
                return !isNether && !isEnd && !inWater && onSpawnable && isJungle;
            
            case "polar_bear":
                return !isNether && !isEnd && isCold && onSpawnable;
            
            case "mooshroom":
                return isMushroomFields && onSpawnable && !inWater;
            
            case "goat":
                return !isNether && !isEnd && !inWater && isMountain;
            
            case "frog":
                return !isNether && !isEnd && (isSwamp || isJungle || isBeach);
            
            case "camel":
                return !isNether && !isEnd && !inWater && isDesert;
            
            case "sniffer":
                return false;
            
            case "bee":
                return !isNether && !isEnd && !inWater && onSpawnable &&
                       (isPlains || isForest || isCherryGrove);
            
            case "allay":
                return false;
            
            // Turtle is the only case that needs sand below rather than grass or dirt.
            case "turtle":
                return !isNether && !isEnd && isBeach && onSand;
            
            case "villager":
            case "wandering_trader":
            case "iron_golem":
            case "snow_golem":
                return false;
            
            // The fish cases test only water and biome, since canSpawn has already required water
            // at the position for aquatic categories.
            case "cod":
                return inWater && (isOcean || isRiver) && !biome.m_203565_(Biomes.f_48166_);
            
            case "salmon":
                return inWater && (isRiver || isCold || biome.m_203565_(Biomes.f_48168_));
            
            case "pufferfish":
                return inWater && biome.m_203565_(Biomes.f_48166_);
            
            case "tropical_fish":
                return inWater && (biome.m_203565_(Biomes.f_48166_) || 
                       biome.m_203565_(Biomes.f_48167_) || isLushCaves);
            
            case "squid":
                return inWater && (isOcean || isRiver);
            
            case "glow_squid":
                return inWater && pos.m_123342_() < 30;
            
            case "dolphin":
                return inWater && isOcean && !isCold;
            
            case "axolotl":
                return inWater && isLushCaves;
            
            case "tadpole":
                return inWater && (isSwamp || isJungle);
            
            case "bat":
                return !isNether && !isEnd && !inWater && pos.m_123342_() < 63;
            
            // Covers every registry name not listed above, including mobs added by other content.
            default:
                return !isNether && !isEnd && !inWater;
        }
    }

    /**
     * Returns true only when m_7967_ accepts the mob. Any exception during creation, setup or
     * adding is swallowed as false, so one bad type costs a single attempt instead of ending the
     * loop.
     */
    private static boolean spawnMobAt(ServerLevel level, EntityType<?> entityType, BlockPos pos) {
        try {
            Entity entity = entityType.m_20615_(level);
            if (!(entity instanceof Mob mob)) {
                return false;
            }
            
            // Adding 0.5 centres the mob in the block column, and y stays at the bottom of the
            // block.
            mob.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            
            DifficultyInstance difficulty = level.m_6436_(pos);
            mob.m_6518_(level, difficulty, MobSpawnType.NATURAL, null, null);
            
            return level.m_7967_(mob);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes at most one spawn attempt per player per call, and stops once needed phantoms are added.
     */
    public static void trySpawnPhantoms(ServerLevel level, List<ServerPlayer> players, int needed) {
        int spawned = 0;
        for (ServerPlayer player : players) {
            if (spawned >= needed) break;
            
            // The difficulty test is per level, so in peaceful every player is skipped and nothing
            // spawns.
            if (level.m_46791_() == Difficulty.PEACEFUL) continue;
            
            // Phantoms only target players who have not rested for at least three days
            int timeSinceRest = player.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12992_));
            // Integer division by 24000: 71999 gives 2, so the player is skipped, while 72000
            // gives 3 and the player proceeds.
            if (timeSinceRest / 24000 < 3) continue;
            
            BlockPos playerPos = player.m_20183_();
            // Horizontal offsets run from -20 to 20 on each axis and the height from 20 to 34
            // above the player, with no chunk, distance or biome check.
            int x = playerPos.m_123341_() + RANDOM.nextInt(41) - 20;
            int z = playerPos.m_123343_() + RANDOM.nextInt(41) - 20;
            int y = playerPos.m_123342_() + 20 + RANDOM.nextInt(15);
            
            BlockPos spawnPos = new BlockPos(x, y, z);
            
            // Only the chosen position is tested, through m_60795_. A failure skips this player
            // for this call instead of retrying.
            if (!level.m_8055_(spawnPos).m_60795_()) continue;
            
            // Exceptions here are not caught, unlike in spawnMobAt, so they reach the caller of
            // this method.
            Entity phantom = EntityType.f_20509_.m_20615_(level);
            if (phantom instanceof Mob mob) {
                mob.m_6034_(x + 0.5, y, z + 0.5);
                mob.m_6518_(level, level.m_6436_(spawnPos), 
                                 MobSpawnType.NATURAL, null, null);
                // A refused add is not counted, so it leaves the need for later players or calls.
                if (level.m_7967_(mob)) {
                    spawned++;
                }
            }
        }
    }
    
    /**
     * Scans every entity from m_8583_ and matches by exact type identity, so each call is linear
     * in the number of entities. forceSpawnToLimits calls it once per limit entry, and
     * shouldAllowSpawn once per query with a positive limit.
     */
    private static int countMobsOfType(ServerLevel level, EntityType<?> type) {
        int count = 0;
        for (Entity entity : level.m_8583_()) {
            if (entity.m_6095_() == type) {
                count++;
            }
        }
        return count;
    }

    /**
     * Scans the entity-type registry in order and returns the first entry whose m_135815_ string
     * equals the lowercased name, or null when none matches. A null mobName throws from
     * toLowerCase.
     */
    public static EntityType<?> getEntityType(String mobName) {
        for (EntityType<?> type : BuiltInRegistries.f_256780_) {
            if (EntityType.m_20613_(type).m_135815_().equals(mobName.toLowerCase())) {
                return type;
            }
        }
        return null;
    }

    /**
     * Looks up the cap in the config by the lowercased category name.
     */
    public static int getModifiedMobCap(String category, int originalCap) {
        return MisaVio.getConfig().getMobCap(category.toLowerCase());
    }

    /**
     * Rules by configured limit: with no limit the spawn is allowed, and a limit of 0 forbids it.
     * A positive limit allows the spawn while the count is below it, so limit 5 allows with 4
     * present and refuses with 5. A negative limit, or a positive one whose name matches no
     * registry type, allows it.
     */
    public static boolean shouldAllowSpawn(ServerLevel level, String mobName) {
        MisaVioConfig config = MisaVio.getConfig();
        mobName = mobName.toLowerCase();
        
        if (!config.hasMobLimit(mobName)) {
            return true;
        }
        
        int limit = config.getMobLimit(mobName);
        
        if (limit == 0) {
            return false;
        }
        
        if (limit > 0) {
            EntityType<?> type = getEntityType(mobName);
            if (type != null) {
                int count = countMobsOfType(level, type);
                return count < limit;
            }
        }
        
        return true;
    }
}
