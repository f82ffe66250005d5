// Stand-in for Minecraft's World: a floor of one block below y=0, single blocks placed above it, water up to a
// height, the entities it ticks and the particles added to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final List<class_1297> entities = new ArrayList<>();
    public final Map<class_2338, class_2680> blocks = new HashMap<>();
    public final List<class_2388> particles = new ArrayList<>();
    public class_2248 floor = class_2246.STONE;
    public double waterTop;

    public class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public boolean method_8608() { return field_9236; }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, pos.y() < 0 ? floor.state : class_2246.AIR.state);
    }

    public void method_8406(class_2388 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(particle);
    }

    public void tick() {
        for (class_1297 entity : List.copyOf(entities)) entity.tick();
    }
}
