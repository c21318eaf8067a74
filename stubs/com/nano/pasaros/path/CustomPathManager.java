// Stand-in for the pasaros expansion's CustomPathManager: the blocks that make the custom path.
package com.nano.pasaros.path;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.block.Block;

public class CustomPathManager {
    private static final List<Block> BLOCKS = new ArrayList<>();

    public static List<Block> getBlocks() {
        return BLOCKS;
    }
}
