// Stand-in for Minecraft's HorseEntityModel.
package net.minecraft;

public class class_549<T extends class_1496> extends class_583<T> {
}
