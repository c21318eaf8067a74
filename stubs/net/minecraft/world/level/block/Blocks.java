// Stand-in for Minecraft's Blocks: air, stone and a few plain solid blocks, each put in the block registry.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Blocks {
    // air
    public static final Block f_50016_ = register("air", false);
    // stone
    public static final Block f_50069_ = register("stone", true);

    static {
        for (String name : new String[] {"gravel", "cobblestone", "dirt", "sand"}) register(name, true);
    }

    private static Block register(String name, boolean solid) {
        return BuiltInRegistries.f_256975_.register(new Block(new ResourceLocation("minecraft", name), solid));
    }
}
