// Stand-in for Minecraft's AABB: a box from its lowest to its highest corner.
package net.minecraft.world.phys;

public record AABB(Vec3 min, Vec3 max) {
    // inflate
    public AABB m_82400_(double d) {
        return new AABB(new Vec3(min.x() - d, min.y() - d, min.z() - d), new Vec3(max.x() + d, max.y() + d, max.z() + d));
    }

    public boolean contains(Vec3 p) {
        return p.x() >= min.x() && p.x() <= max.x() && p.y() >= min.y() && p.y() <= max.y()
                && p.z() >= min.z() && p.z() <= max.z();
    }
}
