// Stand-in for the game's Blocks: air, a solid underground block and the floors SpawnController names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final BlockState AIR = new BlockState(false);
    public static final BlockState STONE = new BlockState(true);
    public static final BlockState f_50440_ = new BlockState(true); // grass block
    // sand, and the three dirt kinds
    public static final BlockState f_49992_ = new BlockState(true), f_49993_ = new BlockState(true),
        f_50493_ = new BlockState(true), f_50546_ = new BlockState(true), f_50599_ = new BlockState(true);
    // the two groups refused as a floor
    public static final BlockState f_50050_ = new BlockState(true), f_50051_ = new BlockState(true),
        f_50052_ = new BlockState(true), f_50053_ = new BlockState(true), f_50054_ = new BlockState(true),
        f_50055_ = new BlockState(true), f_152470_ = new BlockState(true), f_152471_ = new BlockState(true),
        f_220838_ = new BlockState(true), f_271115_ = new BlockState(true);
    public static final BlockState f_50058_ = new BlockState(true), f_50185_ = new BlockState(true),
        f_50126_ = new BlockState(true), f_50354_ = new BlockState(true), f_50568_ = new BlockState(true),
        f_50375_ = new BlockState(true);
}
