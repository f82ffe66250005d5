// Stand-in for Minecraft's MathHelper.
package net.minecraft;

public final class class_3532 {
    /** Wraps degrees into [-180, 180). */
    public static float method_15393(float degrees) {
        float d = degrees % 360f;
        if (d >= 180f) d -= 360f;
        if (d < -180f) d += 360f;
        return d;
    }

    public static int method_15340(int value, int min, int max) { return Math.min(Math.max(value, min), max); }
}
