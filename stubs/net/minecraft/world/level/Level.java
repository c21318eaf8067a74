// Stand-in for Minecraft's Level: what the mod asks of any level.
package net.minecraft.world.level;

public abstract class Level {
    // isClientSide
    public abstract boolean m_5776_();
}
