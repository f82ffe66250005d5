// Stand-in for Minecraft's LivingEntity: movement input, the jumping flag and the limb animator.
package net.minecraft;

public class class_1309 extends class_1297 {
    protected boolean jumping;
    public float field_6250, field_6212;
    public final class_8080 field_42108 = new class_8080(this);

    public class_1309(class_1937 world, float width, float height) {
        super(world, width, height);
    }
}
