// Stand-in for the game's Biome: the type biome keys and tags are for.
package net.minecraft.world.level.biome;

public class Biome {
}
