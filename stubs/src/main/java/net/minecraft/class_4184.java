// Stand-in for Minecraft's Camera: placed at the focused entity's eye, turned by its yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();
    public final Vector3f offset = new Vector3f();

    /**
     * Ignores thirdPerson and inverseView, which move Minecraft's camera.
     */
    public void update(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        offset.zero();
        rotation.rotationYXZ((float) -Math.toRadians(focused.yaw), (float) Math.toRadians(focused.pitch), 0f);
    }

    /** Moves along the camera's own axes, as the game's does: forward (the view), up, then right; the position is kept
     *  as the offset from the eye (local +z is the view and +x the player's left). */
    protected void moveBy(float forward, float up, float right) {
        offset.add(rotation.transform(new Vector3f(-right, up, forward)));
    }

    public Quaternionf method_23767() { return rotation; }
}
