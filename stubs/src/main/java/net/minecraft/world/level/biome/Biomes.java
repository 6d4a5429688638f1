// Stand-in for the game's Biomes: the keys SpawnController reads, named by the variables reading them.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

public class Biomes {
    public static final ResourceKey<Biome> f_48203_ = new ResourceKey<>(); // desert
    // the six cold biomes
    public static final ResourceKey<Biome> f_48212_ = new ResourceKey<>(), f_48211_ = new ResourceKey<>(),
        f_48172_ = new ResourceKey<>(), f_186761_ = new ResourceKey<>(), f_48152_ = new ResourceKey<>(),
        f_48182_ = new ResourceKey<>();
    // the two swamps
    public static final ResourceKey<Biome> f_48207_ = new ResourceKey<>(), f_220595_ = new ResourceKey<>();
    public static final ResourceKey<Biome> f_48215_ = new ResourceKey<>(); // mushroom fields
    public static final ResourceKey<Biome> f_48199_ = new ResourceKey<>(); // soul sand valley
    public static final ResourceKey<Biome> f_48200_ = new ResourceKey<>(); // crimson forest
    public static final ResourceKey<Biome> f_48209_ = new ResourceKey<>(); // nether wastes
    public static final ResourceKey<Biome> f_48175_ = new ResourceKey<>(); // basalt deltas
    public static final ResourceKey<Biome> f_151784_ = new ResourceKey<>(); // dripstone caves
    public static final ResourceKey<Biome> f_151785_ = new ResourceKey<>(); // lush caves
    // the three plains; f_48202_ is the host's level
    public static final ResourceKey<Biome> f_48202_ = new ResourceKey<>(), f_48176_ = new ResourceKey<>(),
        f_186754_ = new ResourceKey<>();
    public static final ResourceKey<Biome> f_271432_ = new ResourceKey<>(); // cherry grove
    // the oceans that the fish rules name
    public static final ResourceKey<Biome> f_48166_ = new ResourceKey<>(), f_48167_ = new ResourceKey<>(),
        f_48168_ = new ResourceKey<>();
}
