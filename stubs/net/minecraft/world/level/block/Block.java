// Stand-in for Minecraft's Block: an id, whether it is solid, its item and its one state.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final ResourceLocation id;
    public final boolean solid;
    private final Item item;
    private final BlockState state = new BlockState(this);

    public Block(ResourceLocation id, boolean solid) {
        this.id = id;
        this.solid = solid;
        // air, the one block here that is not solid, has no item of its own
        this.item = solid ? new Item(id) : Items.f_41852_;
    }

    // defaultBlockState
    public BlockState m_49966_() {
        return state;
    }

    // asItem
    public Item m_5456_() {
        return item;
    }
}
