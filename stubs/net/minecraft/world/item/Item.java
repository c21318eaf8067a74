// Stand-in for Minecraft's Item: known by its id.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Item {
    public final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }
}
