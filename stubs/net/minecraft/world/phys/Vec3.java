// Stand-in for Minecraft's Vec3: a position.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    // distanceToSqr
    public double m_82557_(Vec3 o) {
        double dx = x - o.x, dy = y - o.y, dz = z - o.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
