// Stand-in for Minecraft's GameRenderer: the field of view of the options.
package net.minecraft;

public class class_757 {
    double getFov(class_4184 camera, float tickDelta, boolean changingFov) {
        return class_310.method_1551().field_1690.fov;
    }
}
