// Stand-in for Minecraft's LivingEntityRenderer: draws the model on its render layer in white, then its features.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected final M model;
    public final List<class_3887<T, M>> features = new ArrayList<>();

    protected class_922(M model) { this.model = model; }

    public void render(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 provider, int light) {
        class_1921 layer = getRenderLayer(entity, true, false, false);
        model.method_2828(matrices, provider.getBuffer(layer), light, method_23622(entity, 0f), 0xFFFFFFFF);
        for (class_3887<T, M> feature : features) {
            feature.render(matrices, provider, light, entity, 0f, 0f, tickDelta, 0f, yaw, entity.pitch);
        }
    }

    protected class_1921 getRenderLayer(T entity, boolean showBody, boolean translucent, boolean showOutline) {
        return new class_1921("entity_cutout_no_cull", method_3931(entity));
    }

    /** Packed overlay texture coordinates: u from the white flash, v = 10 (not hurt). */
    public static int method_23622(class_1309 entity, float whiteOverlayProgress) {
        return (int) (whiteOverlayProgress * 15) | 10 << 16;
    }
}
