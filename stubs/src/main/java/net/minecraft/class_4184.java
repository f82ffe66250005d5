// Stand-in for Minecraft's Camera: placed at the focused entity's eye, turned by its yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private final Quaternionf rotation = new Quaternionf();
    public final Vector3f offset = new Vector3f();

    public void update(class_1922 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float tickDelta) {
        offset.zero();
        rotation.rotationYXZ((float) -Math.toRadians(focused.yaw), (float) Math.toRadians(focused.pitch), 0f);
    }

    /** Moves along the camera's own axes; the position is kept as the offset from the eye. */
    protected void moveBy(float x, float y, float z) {
        offset.add(rotation.transform(new Vector3f(x, y, z)));
    }

    public Quaternionf method_23767() { return rotation; }
}
