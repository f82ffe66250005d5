// Stand-in for Minecraft's HorseEntity: a horse with a coat marking.
package net.minecraft;

public class class_1498 extends class_1496 {
    private final class_5148 marking = class_5148.WHITE;

    public class_1498(class_1937 world) {
        super(world);
    }

    public class_5148 method_27078() { return marking; }
}
