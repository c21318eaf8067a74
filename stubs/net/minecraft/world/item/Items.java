// Stand-in for Minecraft's Items: the air item alone.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class Items {
    // air
    public static final Item f_41852_ = new Item(new ResourceLocation("minecraft", "air"));
}
