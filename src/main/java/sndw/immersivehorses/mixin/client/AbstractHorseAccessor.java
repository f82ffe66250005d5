package sndw.immersivehorses.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1496;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accesseur pour accéder au champ jumping de AbstractHorseEntity.
 * Utilisé pour détecter si le cheval est en train de sauter.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1496.class)
public interface AbstractHorseAccessor {
    
    /**
     * Reads the horse's own jumping flag. The string must name the field as Mixin's remapper knows
     * it, or the mixin fails to apply.
     */
    @Accessor("jumping")
    boolean immersivehorses$isJumping();
}
