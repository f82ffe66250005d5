// Stand-in for Minecraft's AbstractHorseEntity: ridden by a player, its tick runs controlled travel (rotation from
// getControlledRotation, input from getControlledMovementInput, turned by the yaw into velocity) and jumps on the
// rider's jump key when on dry ground.
package net.minecraft;

public class class_1496 extends class_1309 {
    private static final double SPEED = 0.3;
    protected boolean jumping;
    /** What getControlledMovementInput returned in the last tick. */
    public class_243 lastInput = new class_243(0, 0, 0);

    public class_1496(class_1937 world) {
        super(world, 1.3964844f, 1.6f);
    }

    @Override
    public class_1297 method_5642() {
        return method_31483() instanceof class_1657 player ? player : null;
    }

    protected class_241 getControlledRotation(class_1309 rider) {
        return new class_241(rider.method_36455() * 0.5f, rider.method_36454());
    }

    protected class_243 getControlledMovementInput(class_1657 rider, class_243 input) {
        return input;
    }

    @Override
    public void tick() {
        if (method_5642() instanceof class_1657 rider) {
            class_241 rotation = getControlledRotation(rider);
            pitch = rotation.x;
            yaw = rotation.y;
            lastInput = getControlledMovementInput(rider, new class_243(rider.field_6212, 0, rider.field_6250));
            if (((class_1309) rider).jumping && onGround && !method_5799()) {
                jumping = true;
                velocity = velocity.method_1031(0, 0.5, 0);
            }
            double sin = Math.sin(Math.toRadians(yaw)), cos = Math.cos(Math.toRadians(yaw));
            velocity = new class_243((lastInput.field_1352 * cos - lastInput.field_1350 * sin) * SPEED, velocity.field_1351,
                    (lastInput.field_1350 * cos + lastInput.field_1352 * sin) * SPEED);
        }
        super.tick();
        if (onGround) jumping = false;
    }
}
