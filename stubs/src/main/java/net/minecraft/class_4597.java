// Stand-in for Minecraft's VertexConsumerProvider: records the layer and colour of each model drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    public final List<String> drawn = new ArrayList<>();

    public class_4588 getBuffer(class_1921 layer) { return new class_4588(this, layer); }
}
