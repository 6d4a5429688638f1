// Stand-in for the game's dedicated-server main, playing the mod loader too: creates the mod entries
// named on the command line, then runs a server on world/ with one level and one player, reading
// console commands from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class Main {
    public static void main(String[] args) throws Exception {
        loadMods(args);
        Path world = Files.createDirectories(Path.of("world"));
        ServerLevel level = new ServerLevel(new Holder<>(Biomes.f_48202_), 0, Difficulty.NORMAL, Blocks.f_50440_);
        new ServerPlayer(level, "Player", new BlockPos(0, 64, 0), 4 * 24000);
        new MinecraftServer(world, false, level, new BufferedReader(new InputStreamReader(System.in))).runServer();
    }

    /**
     * A ModInitializer gets onInitialize(); a Forge @Mod class gets its constructor with a loading context.
     */
    public static void loadMods(String... entries) throws ReflectiveOperationException {
        for (String entry : entries) {
            Class<?> type = Class.forName(entry);
            if (ModInitializer.class.isAssignableFrom(type)) {
                ((ModInitializer) type.getConstructor().newInstance()).onInitialize();
            } else if (type.isAnnotationPresent(Mod.class)) {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext());
            }
        }
    }
}
