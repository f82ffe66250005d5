// Stand-in for Minecraft's Box.
package net.minecraft;

public final class class_238 {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public class_238(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ;
        this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    /** Shrinks the box by the given amounts on each side. */
    public class_238 method_35580(double x, double y, double z) {
        return new class_238(minX + x, minY + y, minZ + z, maxX - x, maxY - y, maxZ - z);
    }

    public boolean intersects(class_238 o) {
        return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ;
    }
}
