// Stand-in for Minecraft's LimbAnimator: limbs move while the entity moved in its last tick.
package net.minecraft;

public class class_8080 {
    private final class_1297 entity;

    class_8080(class_1297 entity) { this.entity = entity; }

    public boolean method_48571() { return entity.movedLastTick > 1.0E-5; }
}
