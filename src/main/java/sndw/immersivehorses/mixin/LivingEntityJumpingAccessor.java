package sndw.immersivehorses.mixin;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for the living entity's protected {@code jumping} field.
 */
@Mixin(class_1309.class)
public interface LivingEntityJumpingAccessor {

    /**
     * The string must match the field name in the target class, or applying the mixin fails.
     */
    @Accessor("jumping")
    boolean immersivehorses$isJumping();

}
