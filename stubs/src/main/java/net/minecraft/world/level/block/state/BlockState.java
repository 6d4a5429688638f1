// Stand-in for the game's BlockState, one per block: solid or air; the flat world holds no fluid,
// and a block stands as its own fluid state.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;

public class BlockState {
    private final boolean solid;

    public BlockState(boolean solid) {
        this.solid = solid;
    }

    public boolean m_60713_(BlockState block) {
        return this == block;
    }

    public boolean m_60795_() {
        return !solid;
    }

    public BlockState m_60819_() {
        return this;
    }

    public boolean m_205070_(TagKey<BlockState> fluid) {
        return false;
    }

    public boolean m_280296_() {
        return solid;
    }
}
