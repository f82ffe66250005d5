// Stand-in for Minecraft's GameOptions: perspective, sprint key and field of view.
package net.minecraft;

public class class_315 {
    public final class_304 field_1867 = new class_304();
    public class_5498 perspective = class_5498.FIRST_PERSON;
    public int fov = 70;

    public class_5498 method_31044() { return perspective; }
}
