// Stand-in for the game's FluidTags: f_13131_ is water.
package net.minecraft.tags;

import net.minecraft.world.level.block.state.BlockState;

public class FluidTags {
    public static final TagKey<BlockState> f_13131_ = new TagKey<>();
}
