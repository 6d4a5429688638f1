// Stand-in for the game's BiomeTags: the tags SpawnController reads, named by the variables reading them.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public class BiomeTags {
    public static final TagKey<Biome> f_207603_ = new TagKey<>(); // ocean
    public static final TagKey<Biome> f_207605_ = new TagKey<>(); // river
    public static final TagKey<Biome> f_207604_ = new TagKey<>(); // beach
    public static final TagKey<Biome> f_207612_ = new TagKey<>(); // nether
    public static final TagKey<Biome> f_215818_ = new TagKey<>(); // end
    public static final TagKey<Biome> f_207610_ = new TagKey<>(); // jungle
    public static final TagKey<Biome> f_207611_ = new TagKey<>(); // forest
    public static final TagKey<Biome> f_207609_ = new TagKey<>(); // taiga
    public static final TagKey<Biome> f_215816_ = new TagKey<>(); // savanna
    public static final TagKey<Biome> f_207607_ = new TagKey<>(); // badlands
    public static final TagKey<Biome> f_207606_ = new TagKey<>(); // mountain
}
