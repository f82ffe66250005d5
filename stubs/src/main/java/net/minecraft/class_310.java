// Stand-in for Minecraft's MinecraftClient: the local player and world, options, text renderer and window.
package net.minecraft;

public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_1937 field_1687;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    private final class_1041 window = new class_1041(427, 240);

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1041 method_22683() { return window; }
}
