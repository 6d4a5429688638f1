/*
 * Exercises the mod end to end. Mods are loaded once, then each test builds a one-player
 * ServerLevel and runs a MinecraftServer over a scripted console. It then drives that server
 * through the command dispatcher, or ticks the level and counts entities. Settings are reached
 * through static calls, so they are reset before every test, and each test gets a fresh world
 * folder.
 */
package com.misavio;

import static org.junit.jupiter.api.Assertions.*;

import com.misavio.config.MobCapConfig;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1311;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs and the rules they rest on, through the mod's entries, the game's Commands and the level's tick,
 * with the mixins applied by the agent.
 */
class MobLiteTest {
    /**
     * One day in ticks. 4 * DAY = 96000 since rest counts as unrested, and 3 * DAY - 600 = 71400
     * as too recent for phantoms.
     */
    private static final int DAY = 24000;
    private static String loadOutput;

    /**
     * A new empty folder for each test, so a settings file written by one test is not seen by
     * another.
     */
    @TempDir
    Path world;

    /**
     * Captures the startup lines of both entry classes for the first test.
     */
    @BeforeAll
    static void loadMods() throws Throwable {
        loadOutput = capture(() -> Main.loadMods("com.misavio.MisaVioForge", "com.misavio.MisaVio"));
    }

    /**
     * MisaVio.getConfig() and MobCapConfig are static and shared by all tests, hence the reset
     * before each one.
     */
    @BeforeEach
    void clearSettings() {
        MisaVio.init();
        MobCapConfig.resetLimit();
    }

    /**
     * Places one player named "Player" at (0, 64, 0) whose last rest was ticksSinceRest ticks ago.
     * The player is not returned; player(level) finds it again.
     */
    private static ServerLevel level(ResourceKey<Biome> biome, int light, Difficulty difficulty, BlockState floor,
            int ticksSinceRest) {
        ServerLevel level = new ServerLevel(new Holder<>(biome), light, difficulty, floor);
        new ServerPlayer(level, "Player", new BlockPos(0, 64, 0), ticksSinceRest);
        return level;
    }

    /**
     * The usual spawning setup: biome f_48202_, light 0, NORMAL, floor f_50440_ and a player 96000
     * ticks since rest.
     */
    private static ServerLevel hostLevel() {
        return level(Biomes.f_48202_, 0, Difficulty.NORMAL, Blocks.f_50440_, 4 * DAY);
    }

    /**
     * Runs a server on the world folder until the console's lines end.
     */
    private static MinecraftServer serve(Path world, boolean singleplayer, ServerLevel level, String console) {
        MinecraftServer server = new MinecraftServer(world, singleplayer, level, new BufferedReader(new StringReader(console)));
        server.runServer();
        return server;
    }

    /**
     * A null player makes the line run as the console. These tests read the result as 1 for done
     * and 0 for a refused name, and a line that cannot run throws CommandSyntaxException.
     */
    private static int run(MinecraftServer server, ServerPlayer player, String command) throws CommandSyntaxException {
        return server.getCommands().getDispatcher().execute(command, new CommandSourceStack(server, player));
    }

    /**
     * Completes the text after the last space, as the console.
     */
    private static List<String> suggest(MinecraftServer server, String input) throws Exception {
        return server.getCommands().getDispatcher().getCompletionSuggestions(input, new CommandSourceStack(server, null))
            .get().getList();
    }

    /**
     * Restores System.out in finally, so a failing action does not leave output redirected.
     */
    private static String capture(Executable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        try {
            action.execute();
        } finally {
            System.setOut(out);
        }
        return buffer.toString();
    }

    /**
     * Ticks first, where 0 ticks means only count. It then keeps entities whose
     * m_20613_(m_6095_()).m_135815_() equals name, e.g. "zombie".
     */
    private static List<Entity> mobs(ServerLevel level, String name, int ticks) {
        for (int i = 0; i < ticks; i++) level.tick(() -> true);
        return level.m_8583_().stream().filter(e -> EntityType.m_20613_(e.m_6095_()).m_135815_().equals(name)).toList();
    }

    /**
     * Levels built by level() carry just the one player.
     */
    private static ServerPlayer player(ServerLevel level) {
        return level.m_6907_().get(0);
    }

    // Jobs

    @Test
    void loadingStartsBothEntriesAndRegistersMob() throws Exception {
        // Completing "mo" must offer both the mob and modify literals.
        assertTrue(loadOutput.contains("[Mob Lite] Forge mod initialized"));
        assertTrue(loadOutput.contains("Mob Lite initialized!"));
        assertTrue(suggest(serve(world, false, hostLevel(), ""), "mo").containsAll(List.of("mob", "modify")));
    }

    /**
     * Ops are matched by name, so adding "Player" lets the test player run the command. "Zombie"
     * is stored as "zombie", and the log tags the reply with the sender; the unknown "dragon"
     * returns 0 and stores nothing.
     */
    @Test
    void modifyMobSetsLimitAndTellsSenderAndLog() throws Throwable {
        ServerLevel level = hostLevel();
        MinecraftServer server = serve(world, false, level, "");
        server.getPlayerList().getOps().add("Player");
        String log = capture(() -> assertEquals(1, run(server, player(level), "modify mob Zombie 5")));
        assertEquals(5, MisaVio.getConfig().getMobLimit("zombie"));
        assertEquals(List.of("Mob limit for zombie set to 5"), player(level).messages);
        assertTrue(log.contains("[Player: Mob limit for zombie set to 5]"));
        assertEquals(0, run(server, null, "modify mob dragon 5"));
        assertFalse(MisaVio.getConfig().hasMobLimit("dragon"));
    }

    /**
     * A known category returns 1 and reads back 10; "dragons" returns 0.
     */
    @Test
    void modifyMobcapSetsCategoryCap() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "");
        assertEquals(1, run(server, null, "modify mobcap monster 10"));
        assertEquals(10, MisaVio.getConfig().getMobCap("monster"));
        assertEquals(0, run(server, null, "modify mobcap dragons 5"));
    }

    /**
     * The console script sets both values first. The reply goes to the player, and the log must
     * not mention zombie.
     */
    @Test
    void modifyListShowsSettingsToSenderOnly() throws Throwable {
        ServerLevel level = hostLevel();
        MinecraftServer server = serve(world, false, level, "modify mob zombie 5\nmodify mobcap monster 10\n");
        server.getPlayerList().getOps().add("Player");
        String log = capture(() -> run(server, player(level), "modify list"));
        assertEquals(List.of("Mob limits: {zombie=5}\nMob caps: {monster=10}"), player(level).messages);
        assertFalse(log.contains("zombie"));
    }

    /**
     * After reset the monster cap falls back to the default of 70.
     */
    @Test
    void modifyResetClearsSettings() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "modify mob zombie 5\nmodify mobcap monster 10\n");
        run(server, null, "modify reset");
        assertTrue(MisaVio.getConfig().getAllMobLimits().isEmpty());
        assertEquals(70, MisaVio.getConfig().getMobCap("monster"));
    }

    /**
     * The console may run it; a non-op player on a dedicated server throws as if the command were
     * absent.
     */
    @Test
    void modifyIsForConsoleAndNotForNonOpOnDedicatedServer() throws Exception {
        ServerLevel level = hostLevel();
        MinecraftServer server = serve(world, false, level, "");
        assertEquals(1, run(server, null, "modify list"));
        assertThrows(CommandSyntaxException.class, () -> run(server, player(level), "modify list"));
    }

    /**
     * "w" must give exactly water_creature then water_ambient, so the order is checked as well as
     * the content.
     */
    @Test
    void suggestionsOfferMobsAndCategories() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "");
        assertTrue(suggest(server, "modify mob z").containsAll(List.of("zombie", "zombie_villager")));
        assertFalse(suggest(server, "modify mob z").contains("skeleton"));
        assertEquals(List.of("water_creature", "water_ambient"), suggest(server, "modify mobcap w"));
    }

    /**
     * The stop line ends the first run and leaves the file. Another folder starts without the
     * limit, and the first folder reads back 5 and 10.
     */
    @Test
    void settingsAreWrittenOnStopAndReadOnStart() throws Exception {
        serve(world, false, hostLevel(), "modify mob zombie 5\nmodify mobcap monster 10\nstop\n");
        assertTrue(Files.exists(world.resolve(MisaVio.MOD_ID + ".properties")));
        serve(Files.createDirectory(world.resolve("other")), false, hostLevel(), "");
        assertFalse(MisaVio.getConfig().hasMobLimit("zombie"));
        serve(world, false, hostLevel(), "");
        assertEquals(5, MisaVio.getConfig().getMobLimit("zombie"));
        assertEquals(10, MisaVio.getConfig().getMobCap("monster"));
    }

    /**
     * CREATURE answers the default 10 until the command sets 3.
     */
    @Test
    void categoryCapAnswersConfiguredOrDefault() throws Exception {
        assertEquals(10, MobCategory.CREATURE.m_21608_());
        run(serve(world, false, hostLevel(), ""), null, "modify mobcap creature 3");
        assertEquals(3, MobCategory.CREATURE.m_21608_());
    }

    /**
     * With a limit of 2, m_7967_ accepts two zombies and refuses the third.
     */
    @Test
    void hostileMobIsRefusedAtItsLimit() {
        ServerLevel level = hostLevel();
        MisaVio.getConfig().setMobLimit("zombie", 2);
        EntityType<?> zombie = com.misavio.spawn.SpawnController.getEntityType("zombie");
        assertTrue(level.m_7967_(zombie.m_20615_(level)));
        assertTrue(level.m_7967_(zombie.m_20615_(level)));
        assertFalse(level.m_7967_(zombie.m_20615_(level)));
    }

    /**
     * Exactly 3 zombies after 1500 ticks, each at height 64. The bounds 576 (24 * 24) and 32768 (2
     * * 128 * 128) are squared distances.
     */
    @Test
    void forcedSpawningFillsLimitNearPlayers() throws Exception {
        ServerLevel level = hostLevel();
        run(serve(world, false, level, ""), null, "modify mob zombie 3");
        List<Entity> zombies = mobs(level, "zombie", 1500);
        assertEquals(3, zombies.size());
        for (Entity zombie : zombies) {
            double distance = zombie.m_20183_().m_123331_(player(level).m_20183_());
            assertTrue(distance >= 24 * 24 && distance <= 2 * 128 * 128);
            assertEquals(64, zombie.m_20183_().m_123342_());
        }
    }

    /**
     * The first phantom must be at least 20 blocks above the player's y of 64.
     */
    @Test
    void phantomsAppearAboveUnrestedPlayers() {
        ServerLevel level = hostLevel();
        MisaVio.getConfig().setMobLimit("phantom", 2);
        List<Entity> phantoms = mobs(level, "phantom", 200);
        assertEquals(2, phantoms.size());
        assertTrue(phantoms.get(0).m_20183_().m_123342_() >= 64 + 20);
    }

    /**
     * /mob 20 sets the override read by MobCapConfig.getLimit(), and /mob reset removes it.
     */
    @Test
    void mobCommandSetsAndResetsMonsterOverride() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "");
        run(server, null, "mob 20");
        assertEquals(20, MobCapConfig.getLimit());
        run(server, null, "mob reset");
        assertFalse(MobCapConfig.hasCustomLimit());
    }

    /**
     * A cap of 10 and an override of 20 both answer 20. After reset, class_1311.field_6302 reports
     * 70 while MONSTER reports the configured 10.
     */
    @Test
    void monsterOverrideApplies() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "modify mobcap monster 10\nmob 20\n");
        assertEquals(20, class_1311.field_6302.getCapacity());
        assertEquals(20, MobCategory.MONSTER.m_21608_());
        run(server, null, "mob reset");
        assertEquals(70, class_1311.field_6302.getCapacity());
        assertEquals(10, MobCategory.MONSTER.m_21608_());
    }

    // Rules the jobs rest on

    @Test
    void shouldAllowSpawnRules() {
        // No limit and -1 both allow a zombie, and 0 refuses it; yet a cow with limit 0 is still
        // accepted.
        ServerLevel level = hostLevel();
        EntityType<?> zombie = com.misavio.spawn.SpawnController.getEntityType("zombie");
        assertTrue(level.m_7967_(zombie.m_20615_(level)));
        MisaVio.getConfig().setMobLimit("zombie", -1);
        assertTrue(level.m_7967_(zombie.m_20615_(level)));
        MisaVio.getConfig().setMobLimit("zombie", 0);
        assertFalse(level.m_7967_(zombie.m_20615_(level)));
        MisaVio.getConfig().setMobLimit("cow", 0);
        EntityType<?> cow = com.misavio.spawn.SpawnController.getEntityType("cow");
        assertTrue(level.m_7967_(cow.m_20615_(level)));
    }

    /**
     * The cow count on dim uses 0 ticks, reusing the 1000 already run there. Light 8 gives neither
     * mob, 7 allows the zombie and 9 the cow; floor f_50050_ blocks the zombie; husks need biome
     * f_48203_.
     */
    @Test
    void canSpawnLightBiomeAndFloorRules() {
        MisaVio.getConfig().setMobLimit("zombie", 1);
        MisaVio.getConfig().setMobLimit("cow", 1);
        ServerLevel dim = level(Biomes.f_48202_, 8, Difficulty.NORMAL, Blocks.f_50440_, 0);
        assertEquals(0, mobs(dim, "zombie", 1000).size() + mobs(dim, "cow", 0).size());
        assertEquals(1, mobs(level(Biomes.f_48202_, 7, Difficulty.NORMAL, Blocks.f_50440_, 0), "zombie", 1000).size());
        assertEquals(1, mobs(level(Biomes.f_48202_, 9, Difficulty.NORMAL, Blocks.f_50440_, 0), "cow", 1000).size());
        assertEquals(0, mobs(level(Biomes.f_48202_, 0, Difficulty.NORMAL, Blocks.f_50050_, 0), "zombie", 1000).size());
        MisaVio.getConfig().setMobLimit("husk", 1);
        assertEquals(0, mobs(hostLevel(), "husk", 1000).size());
        assertEquals(1, mobs(level(Biomes.f_48203_, 0, Difficulty.NORMAL, Blocks.f_50440_, 0), "husk", 1000).size());
    }

    /**
     * No phantoms on PEACEFUL, nor on NORMAL after a rest 71400 ticks ago.
     */
    @Test
    void phantomsSkipPeacefulAndRestedPlayers() {
        MisaVio.getConfig().setMobLimit("phantom", 1);
        assertEquals(0, mobs(level(Biomes.f_48202_, 0, Difficulty.PEACEFUL, Blocks.f_50440_, 4 * DAY), "phantom", 500).size());
        assertEquals(0, mobs(level(Biomes.f_48202_, 0, Difficulty.NORMAL, Blocks.f_50440_, 3 * DAY - 600), "phantom", 500).size());
    }

    /**
     * Singleplayer needs no op. On a dedicated server the op "player" does not match "Player", so
     * the command throws until the exact name is added.
     */
    @Test
    void modifyAccessForSingleplayerAndOpsByName() throws Exception {
        ServerLevel solo = hostLevel();
        assertEquals(1, run(serve(world, true, solo, ""), player(solo), "modify list"));
        ServerLevel level = hostLevel();
        MinecraftServer server = serve(world, false, level, "");
        server.getPlayerList().getOps().add("player");
        assertThrows(CommandSyntaxException.class, () -> run(server, player(level), "modify list"));
        server.getPlayerList().getOps().add("Player");
        assertEquals(1, run(server, player(level), "modify list"));
    }

    /**
     * 2000, -1 and -3 fail while parsing, so nothing is stored and no override is set.
     */
    @Test
    void outOfRangeValuesAreRefusedBeforeTheModRuns() throws Exception {
        MinecraftServer server = serve(world, false, hostLevel(), "");
        assertThrows(CommandSyntaxException.class, () -> run(server, null, "modify mob zombie 2000"));
        assertThrows(CommandSyntaxException.class, () -> run(server, null, "modify mobcap monster -1"));
        assertThrows(CommandSyntaxException.class, () -> run(server, null, "mob -3"));
        assertFalse(MisaVio.getConfig().hasMobLimit("zombie"));
        assertTrue(MisaVio.getConfig().getAllMobCaps().isEmpty());
        assertFalse(MobCapConfig.hasCustomLimit());
    }
}
