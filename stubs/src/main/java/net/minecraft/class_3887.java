// Stand-in for Minecraft's FeatureRenderer: a layer drawn over an entity with its renderer's model.
package net.minecraft;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    private final M model;

    protected class_3887(M model) { this.model = model; }

    public M method_17165() { return model; }

    public abstract void render(class_4587 matrices, class_4597 provider, int light, T entity, float limbAngle,
                                float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch);
}
