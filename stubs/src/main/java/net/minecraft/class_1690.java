// Stand-in for Minecraft's BoatEntity: its tick takes on a nearby living entity that is not a player when
// isSmallerThanBoat says it fits (two passengers at most); the first living passenger steers.
package net.minecraft;

import java.util.List;

public class class_1690 extends class_1297 {
    public class_1690(class_1937 world) {
        super(world, 1.375f, 0.5625f);
    }

    @Override
    public class_1297 method_5642() {
        return method_31483() instanceof class_1309 living ? living : null;
    }

    protected boolean isSmallerThanBoat(class_1297 entity) {
        return entity.width < width;
    }

    @Override
    public void tick() {
        class_238 box = getBoundingBox();
        class_238 reach = new class_238(box.minX - 0.2, box.minY, box.minZ - 0.2, box.maxX + 0.2, box.maxY, box.maxZ + 0.2);
        for (class_1297 entity : List.copyOf(world.entities)) {
            // Unlike Minecraft's boat, entities not taken on are not pushed away.
            if (entity != this && entity.method_5854() == null && entity instanceof class_1309 && !(entity instanceof class_1657)
                    && passengers.size() < 2 && reach.intersects(entity.getBoundingBox()) && isSmallerThanBoat(entity)) {
                entity.startRiding(this);
            }
        }
        super.tick();
    }
}
