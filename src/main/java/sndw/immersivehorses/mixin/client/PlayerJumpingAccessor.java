package sndw.immersivehorses.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accesseur pour accéder au champ jumping de LivingEntity.
 * Utilisé pour détecter si le joueur est en train de sauter.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_1309.class)
public interface PlayerJumpingAccessor {
    
    /**
     * Reads the jumping field declared on class_1309. The string must match the field name Mixin
     * remaps, or the mixin fails to apply.
     */
    @Accessor("jumping")
    boolean immersivehorses$isJumping();
}
