// Stand-in for Minecraft's BlockPos: a block's integer position, equal by value.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

public record BlockPos(int x, int y, int z) {
    // containing: the block that holds the position
    public static BlockPos m_274446_(Vec3 v) {
        return new BlockPos((int) Math.floor(v.x()), (int) Math.floor(v.y()), (int) Math.floor(v.z()));
    }

    // offset
    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    // below
    public BlockPos m_7495_() {
        return m_7918_(0, -1, 0);
    }

    // north
    public BlockPos m_122012_() {
        return m_7918_(0, 0, -1);
    }

    // south
    public BlockPos m_122019_() {
        return m_7918_(0, 0, 1);
    }

    // east
    public BlockPos m_122029_() {
        return m_7918_(1, 0, 0);
    }

    // west
    public BlockPos m_122024_() {
        return m_7918_(-1, 0, 0);
    }
}
