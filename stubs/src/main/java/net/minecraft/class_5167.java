// Stand-in for Minecraft's HorseMarkingFeatureRenderer: draws the horse's marking texture over it. As in a normal
// (non-development) game, its texture map carries an intermediary field name (this number is the stand-in's own).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

public class class_5167 extends class_3887<class_1498, class_549<class_1498>> {
    private static final Map<class_5148, class_2960> field_24504 = new EnumMap<>(class_5148.class);

    static {
        for (class_5148 marking : class_5148.values()) {
            if (marking != class_5148.NONE) {
                field_24504.put(marking, class_2960.method_60655("minecraft",
                        "textures/entity/horse/horse_markings_" + marking.name().toLowerCase() + ".png"));
            }
        }
    }

    public class_5167(class_549<class_1498> model) { super(model); }

    @Override
    public void render(class_4587 matrices, class_4597 provider, int light, class_1498 horse, float limbAngle,
                       float limbDistance, float tickDelta, float animationProgress, float headYaw, float headPitch) {
        class_2960 texture = field_24504.get(horse.method_27078());
        if (texture == null || horse.method_5767()) return;
        method_17165().method_2828(matrices, provider.getBuffer(class_1921.method_23689(texture)), light,
                class_922.method_23622(horse, 0f), 0xFFFFFFFF);
    }
}
