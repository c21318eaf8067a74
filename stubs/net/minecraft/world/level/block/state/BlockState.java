// Stand-in for Minecraft's BlockState: the one state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    // getBlock
    public Block m_60734_() {
        return block;
    }

    // isSolid
    public boolean m_280296_() {
        return block.solid;
    }

    // isFaceSturdy: a solid block's faces are sturdy
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return block.solid;
    }

    // canSurvive: every block here stands anywhere
    public boolean m_60710_(Level level, BlockPos pos) {
        return true;
    }
}
