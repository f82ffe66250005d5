// Stand-in for Minecraft's RenderLayer: a named layer for a texture.
package net.minecraft;

public final class class_1921 {
    private final String name;
    private final class_2960 texture;

    public class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23689(class_2960 texture) { return new class_1921("entity_translucent", texture); }

    @Override
    public String toString() { return name + "(" + texture + ")"; }
}
