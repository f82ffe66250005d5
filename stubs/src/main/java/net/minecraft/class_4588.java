// Stand-in for Minecraft's VertexConsumer: hands what is drawn to its provider's record.
package net.minecraft;

public class class_4588 {
    private final class_4597 provider;
    private final class_1921 layer;

    class_4588(class_4597 provider, class_1921 layer) {
        this.provider = provider;
        this.layer = layer;
    }

    void color(int argb) {
        provider.drawn.add(String.format("%s alpha=%.2f", layer, (argb >>> 24) / 255f));
    }
}
