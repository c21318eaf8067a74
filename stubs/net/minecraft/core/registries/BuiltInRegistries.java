// Stand-in for Minecraft's BuiltInRegistries: the block registry alone.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final BlockRegistry f_256975_ = new BlockRegistry();

    public static class BlockRegistry {
        private final Map<ResourceLocation, Block> byId = new HashMap<>();

        public Block register(Block block) {
            byId.put(block.id, block);
            return block;
        }

        // get: the block with that id, or air when no block has it
        public Block m_7745_(ResourceLocation id) {
            Block air = Blocks.f_50016_; // loads Blocks, which registers the known blocks
            return byId.getOrDefault(id, air);
        }
    }
}
