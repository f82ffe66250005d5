// Stand-in for Minecraft's Entity: position, velocity, rotation, passengers and vehicle, and a plain tick that moves
// by the velocity with gravity, water, a floor at y=0 and block collisions.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Each tick moves by velocity with gravity 0.08, or 0.02 in water, lands only at y=0 whatever
 * blocks lie below, and drops all horizontal motion when any block lies in the shifted box, unlike
 * Minecraft, which collides per axis against block shapes and slides along them.
 */
public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected final class_1937 world;
    public final float width, height;
    public double x, y, z;
    protected class_243 velocity = new class_243(0, 0, 0);
    public float yaw, pitch, field_6004;
    public boolean onGround = true;
    double movedLastTick;
    public final List<class_1297> passengers = new ArrayList<>();
    private class_1297 vehicle;
    private final class_5819 random = new class_5819();

    public class_1297(class_1937 world, float width, float height) {
        this.world = world;
        this.width = width;
        this.height = height;
    }

    public class_1297 method_5854() { return vehicle; }
    public class_1297 method_5642() { return null; }
    public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }
    public int method_5628() { return id; }
    public boolean method_24828() { return onGround; }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public float method_36454() { return yaw; }
    public float method_36455() { return pitch; }
    public class_1937 method_37908() { return world; }
    /**
     * Always false here, while Minecraft reads the entity's invisible flag.
     */
    public boolean method_5767() { return false; }
    public class_5819 method_59922() { return random; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_243 method_18798() { return velocity; }
    public void method_18799(class_243 velocity) { this.velocity = velocity; }
    public boolean method_5799() { return world.waterTop > y; }
    public double method_5861(class_3486 tag) { return tag == class_3486.field_15517 ? Math.max(0, world.waterTop - y) : 0; }

    public class_238 getBoundingBox() {
        return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
    }

    protected boolean collidesWithStateAtPos(class_2338 pos, class_2680 state) {
        return !state.method_26215();
    }

    public void startRiding(class_1297 vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        vehicle.positionPassengers();
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public void tick() {
        if (vehicle != null) return; // carried by its vehicle
        boolean inWater = method_5799();
        double dx = velocity.field_1352, dz = velocity.field_1350;
        double vy = velocity.field_1351 - (inWater ? 0.02 : 0.08);
        if (blocked(dx, dz)) dx = dz = 0;
        x += dx;
        z += dz;
        y += vy;
        onGround = y <= 0;
        if (onGround) y = vy = 0;
        movedLastTick = Math.hypot(dx, dz);
        double slip = onGround ? 0.6 : 0.91;
        velocity = new class_243(dx * slip, vy * (inWater ? 0.8 : 0.98), dz * slip);
        positionPassengers();
    }

    /** Whether moving the box by (dx, dz) runs into a block it collides with. */
    private boolean blocked(double dx, double dz) {
        class_238 box = getBoundingBox();
        for (int bx = (int) Math.floor(box.minX + dx); bx <= (int) Math.floor(box.maxX + dx - 1e-7); bx++)
            for (int by = (int) Math.floor(box.minY); by <= (int) Math.floor(box.maxY - 1e-7); by++)
                for (int bz = (int) Math.floor(box.minZ + dz); bz <= (int) Math.floor(box.maxZ + dz - 1e-7); bz++) {
                    class_2338 pos = new class_2338(bx, by, bz);
                    if (collidesWithStateAtPos(pos, world.method_8320(pos))) return true;
                }
        return false;
    }

    private void positionPassengers() {
        for (class_1297 passenger : passengers) {
            passenger.x = x;
            passenger.y = y + height * 0.75;
            passenger.z = z;
            passenger.positionPassengers();
        }
    }
}
