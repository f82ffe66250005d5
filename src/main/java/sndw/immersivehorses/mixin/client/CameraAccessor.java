/*
 * Exposes the camera's moveBy method through a Mixin invoker so other client mixins can shift the
 * camera.
 */
package sndw.immersivehorses.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accesseur pour la méthode moveBy de Camera.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public interface CameraAccessor {
    
    /**
     * Takes forward, up and right offsets, applied along the camera's current orientation.
     */
    @Invoker("moveBy")
    void immersivehorses$moveBy(float forward, float up, float right);
}
