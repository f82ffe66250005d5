// Stand-in for Minecraft's Vec2f.
package net.minecraft;

public final class class_241 {
    public final float x, y;

    public class_241(float x, float y) { this.x = x; this.y = y; }
}
