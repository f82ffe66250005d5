// Stand-in for Minecraft's EntityModel: drawing it hands its colour to the vertex consumer.
package net.minecraft;

public class class_583<T extends class_1297> {
    public void method_2828(class_4587 matrices, class_4588 consumer, int light, int overlay, int color) {
        consumer.color(color);
    }
}
